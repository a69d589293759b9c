/*
 * Passes each server explosion's sound position to CrystalHandler together with the live call
 * arguments, which the handler may rewrite before the sound plays.
 */
package ralnerex.crystaloptimizer.mixin;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import ralnerex.crystaloptimizer.crystal.CrystalHandler;

@Mixin(ClientPacketListener.class)
public class ClientPacketListenerMixin {

    @ModifyArgs(method = "handleExplosion", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;Lnet/minecraft/sounds/SoundSource;FFZ)V"))
    private void onExplosionSound(Args args) {
        // Indexes 0 to 2 are the x, y and z doubles of playLocalSound; index 5 is the volume.
        CrystalHandler.handleServerExplosionSound(new Vec3(args.get(0), args.get(1), args.get(2)), args);
    }
}
