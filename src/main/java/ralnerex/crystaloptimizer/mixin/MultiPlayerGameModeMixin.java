/*
 * Reports each attack on an end crystal to CrystalHandler before the game's own attack code runs,
 * sending predictions and other crystals to separate handlers; the attack itself is never
 * cancelled.
 */
package ralnerex.crystaloptimizer.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ralnerex.crystaloptimizer.crystal.ClientCrystalEntity;
import ralnerex.crystaloptimizer.crystal.CrystalHandler;

@Mixin(MultiPlayerGameMode.class)
public class MultiPlayerGameModeMixin {

    @Inject(method = "attack", at = @At("HEAD"))
    private void onAttack(Player player, Entity target, CallbackInfo ci) {
        // Checked first so a predicted crystal reaches its own handler instead of the general one.
        if (target instanceof ClientCrystalEntity crystal) {
            CrystalHandler.handleClientCrystalAttacks(crystal, Minecraft.getInstance().level);
        } else if (target instanceof EndCrystal crystal) {
            CrystalHandler.handleCrystalAttacks(crystal, Minecraft.getInstance().level);
        }
    }
}
