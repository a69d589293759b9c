// Stand-in for Minecraft's end crystal item, which a mixin hooks.
package net.minecraft.world.item;

/**
 * Has no useOn method, unlike Minecraft's.
 */
public class EndCrystalItem {
}
