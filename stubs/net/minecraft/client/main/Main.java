// Stand-in for the game's start: Fabric Loader's and Mod Menu's part, then a crystal fight.
package net.minecraft.client.main;

import java.io.InputStreamReader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import ralnerex.crystaloptimizer.crystal.ClientCrystalEntity;
import ralnerex.crystaloptimizer.crystal.CrystalHandler;

public class Main {
    private static final ClientLevel LEVEL = new ClientLevel();

    /**
     * Unlike the game's real entry point, which starts the client, this runs a fixed demo: it
     * loads fabric.mod.json entrypoints, prints settings buttons, then at x 0, 4 and 8 shows a
     * confirmed prediction, a broken one whose server copy is cancelled, and one left to time out.
     */
    public static void main(String[] args) throws Exception {
        Minecraft game = Minecraft.getInstance();
        game.level = LEVEL;
        game.player = new Player();
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        ((ClientModInitializer) create(entrypoints, "client")).onInitializeClient();
        game.setScreenAndShow(((ModMenuApi) create(entrypoints, "modmenu")).getModConfigScreenFactory().create(null));
        game.screen.widgets.forEach(widget -> System.out.println("[" + widget.getMessage().getString() + "]"));

        place(0);
        spawnFromServer(0);
        show("Placed, then confirmed by the server");
        place(4);
        LEVEL.entities.values().forEach(entity -> {
            if (entity instanceof ClientCrystalEntity crystal)
                CrystalHandler.handleClientCrystalAttacks(crystal, LEVEL);
        });
        spawnFromServer(4);
        show("Placed and broken, the server's copy cancelled");
        place(8);
        show("Placed");
        Thread.sleep(1000);
        show("Never confirmed, one second later");
        System.exit(0);
    }

    private static Object create(JsonObject entrypoints, String name) throws Exception {
        return Class.forName(entrypoints.get(name).getAsString()).getConstructor().newInstance();
    }

    private static void place(int x) {
        CrystalHandler.handleItemUse(LEVEL, new BlockPos(x, 64, 0), x + 0.5, 65, 0.5);
    }

    private static void spawnFromServer(int x) {
        EndCrystal crystal = new EndCrystal(LEVEL, x + 0.5, 65, 0.5);
        CallbackInfo callback = new CallbackInfo("addEntity", true);
        CrystalHandler.handleIncomingServerEntity(crystal, LEVEL);
        CrystalHandler.handleClientWorldCrystalSpawns(crystal, callback);
        if (!callback.isCancelled())
            LEVEL.addEntity(crystal);
    }

    private static void show(String step) {
        System.out.println(step + ":");
        LEVEL.entities.values().forEach(entity -> System.out.println("  " + entity.getClass().getSimpleName() + " at x " + entity.getX()));
        LEVEL.sounds.forEach(sound -> System.out.println("  explosion sound at x " + sound.x()));
        LEVEL.sounds.clear();
    }
}
