/*
 * Shows an explosion at one point: explode() plays the explosion sound through CrystalOptimizer
 * and adds one explosion-emitter particle at the stored center.
 */
package ralnerex.crystaloptimizer.crystal;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.phys.Vec3;

/**
 * An explosion shown on the client alone; blocks and entities are left to the server.
 */
public class ClientExplosion {

    private final ClientLevel world;
    private final Vec3 center;

    public ClientExplosion(ClientLevel world, Vec3 center, float power, boolean createFire, BlockPos blockPos, boolean destroyBlocks) {
        this.world = world;
        this.center = center;
    }

    public void explode() {
        CrystalOptimizer.playExplosionSound(this.world, this.center);
        this.world.addParticle(ParticleTypes.EXPLOSION_EMITTER, this.center.x(), this.center.y(), this.center.z(), 1.0, 0.0, 0.0);
    }
}
