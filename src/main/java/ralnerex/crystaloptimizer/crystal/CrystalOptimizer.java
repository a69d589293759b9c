/*
 * Singleton that reads the two config flags gating crystal prediction and client explosions. It
 * also holds helpers for exact position matching and for playing a local explosion sound.
 */
package ralnerex.crystaloptimizer.crystal;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

import ralnerex.crystaloptimizer.config.CrystalConfig;

public class CrystalOptimizer {

    private static final CrystalOptimizer INSTANCE = new CrystalOptimizer();

    public static CrystalOptimizer get() {
        return INSTANCE;
    }

    public static boolean positionsMatch(Vec3 pos1, Vec3 pos2) {
        // Exact equality: every coordinate must agree, with no tolerance.
        return pos1.equals(pos2);
    }

    public static void playExplosionSound(ClientLevel world, Vec3 pos) {
        // Volume 4 with a randomized pitch: the two nextFloat calls differ by under 1, so the
        // pitch ranges from (1 - 0.2) * 0.7 = 0.56 to (1 + 0.2) * 0.7 = 0.84.
        world.playLocalSound(pos.x(), pos.y(), pos.z(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4.0F, (1.0F + (world.getRandom().nextFloat() - world.getRandom().nextFloat()) * 0.2F) * 0.7F, false);
    }

    public boolean shouldOptimize() {
        return CrystalConfig.get().crystal;
    }

    public static boolean shouldExplodeClientSide() {
        return CrystalConfig.get().crystalClientSideExplosion;
    }
}
