// Stand-in for the game client, with no server and no separate client thread.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public Player player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return null;
    }

    /**
     * Runs on the calling thread at once; the real client queues other threads' tasks.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null)
            screen.init(this, 854, 480);
    }
}
