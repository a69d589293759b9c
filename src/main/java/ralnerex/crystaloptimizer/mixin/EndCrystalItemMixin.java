/*
 * Tells CrystalHandler where a crystal placed with the item will stand, on the client only, just
 * before the item stack is shrunk.
 */
package ralnerex.crystaloptimizer.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.EndCrystalItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ralnerex.crystaloptimizer.crystal.CrystalHandler;

@Mixin(EndCrystalItem.class)
public class EndCrystalItemMixin {

    // After the item's own checks; the crystal stands on top of the clicked block.
    @Inject(method = "useOn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"))
    private void onUseOn(UseOnContext context, CallbackInfoReturnable<?> cir) {
        if (context.getLevel() instanceof ClientLevel world) {
            BlockPos pos = context.getClickedPos();
            // Block (0, 64, 0) gives 0.5, 65, 0.5, the middle of its top face and the spot a later
            // server crystal is compared with.
            CrystalHandler.handleItemUse(world, pos, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        }
    }
}
