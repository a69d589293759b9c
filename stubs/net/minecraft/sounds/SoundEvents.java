// Stand-in for Minecraft's sound list.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final Holder<String> GENERIC_EXPLODE = new Holder<>("entity.generic.explode");
}
