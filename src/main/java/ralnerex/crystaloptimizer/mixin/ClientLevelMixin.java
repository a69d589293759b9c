/*
 * Forwards three client level events to CrystalHandler: end crystals from elsewhere as they are
 * added, block states the server confirms, and disconnecting, each hooked at the start of the
 * level's own method.
 */
package ralnerex.crystaloptimizer.mixin;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ralnerex.crystaloptimizer.crystal.ClientCrystalEntity;
import ralnerex.crystaloptimizer.crystal.CrystalHandler;

@Mixin(ClientLevel.class)
public class ClientLevelMixin {

    @Inject(method = "addEntity", at = @At("HEAD"), cancellable = true)
    private void onAddEntity(Entity entity, CallbackInfo ci) {
        // Predictions are ClientCrystalEntity instances and pass through untouched, so only other
        // end crystals are matched and possibly dropped.
        if (entity instanceof EndCrystal crystal && !(entity instanceof ClientCrystalEntity)) {
            CrystalHandler.handleIncomingServerEntity(crystal, (ClientLevel) (Object) this);
            // Matching runs before the cancel check, and cancelling ci at HEAD returns before the
            // entity is added.
            CrystalHandler.handleClientWorldCrystalSpawns(crystal, ci);
        }
    }

    @Inject(method = "setServerVerifiedBlockState", at = @At("HEAD"))
    private void onServerBlockState(BlockPos pos, BlockState state, int flags, CallbackInfo ci) {
        CrystalHandler.handleBlockUpdates(pos, state);
    }

    @Inject(method = "disconnect", at = @At("HEAD"))
    private void onDisconnect(CallbackInfo ci) {
        CrystalHandler.handleDisconnect();
    }
}
