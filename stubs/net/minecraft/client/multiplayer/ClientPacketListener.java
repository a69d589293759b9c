// Stand-in for the client's connection, which the stand-in game never has.
package net.minecraft.client.multiplayer;

import java.util.UUID;

public interface ClientPacketListener {
    PlayerInfo getPlayerInfo(UUID id);
}
