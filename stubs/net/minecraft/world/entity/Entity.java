// Stand-in for Minecraft's entity: a position, an id and a UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    protected double x, y, z;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getId() {
        return id;
    }

    /**
     * Derived from the id, not random.
     */
    public UUID getUUID() {
        return new UUID(0, id);
    }

    public enum RemovalReason {
        KILLED
    }
}
