// Stand-in for a player list entry.
package net.minecraft.client.multiplayer;

public record PlayerInfo(int getLatency) {
}
