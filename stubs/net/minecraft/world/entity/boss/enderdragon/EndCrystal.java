// Stand-in for Minecraft's end crystal.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    public int time;

    public EndCrystal(Level level, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Ignored; the real crystal stores it.
     */
    public void setShowBottom(boolean showBottom) {
    }
}
