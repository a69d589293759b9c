// Stand-in for the client's level: its entities, and the sounds and particles asked for.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    public final Map<Integer, Entity> entities = new ConcurrentHashMap<>();
    public final List<Vec3> sounds = new ArrayList<>();
    public final List<ParticleTypes> particles = new ArrayList<>();

    public void addEntity(Entity entity) {
        entities.put(entity.getId(), entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        entities.remove(id);
    }

    /**
     * Only records the position; the real level plays the sound at the given volume and pitch.
     */
    public void playLocalSound(double x, double y, double z, String sound, SoundSource source, float volume, float pitch, boolean delayed) {
        sounds.add(new Vec3(x, y, z));
    }

    public void addParticle(ParticleTypes particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(particle);
    }
}
