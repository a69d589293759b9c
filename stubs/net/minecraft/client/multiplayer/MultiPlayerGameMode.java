// Stand-in for the client's game mode, which a mixin hooks.
package net.minecraft.client.multiplayer;

/**
 * Has no attack method, unlike Minecraft's.
 */
public class MultiPlayerGameMode {
}
