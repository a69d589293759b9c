/*
 * Checks the crystal handling, the config file, the settings screen and the mod manifest, one
 * behaviour per test. startClean runs before each test: it points the game at a new empty level,
 * restores both settings and calls handleDisconnect, so state from an earlier test doesn't leak
 * in. The helpers place or receive a crystal at block (0, 64, 0), whose top-centre spot is (0.5,
 * 65, 0.5), and read back saved settings, spawn cancellation and the server sound's volume. All
 * tests share the config file in the working directory and CrystalConfig's static instance.
 */
package ralnerex.crystaloptimizer;

import static org.junit.jupiter.api.Assertions.*;
import static ralnerex.crystaloptimizer.crystal.CrystalHandler.*;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import ralnerex.crystaloptimizer.config.CrystalConfig;
import ralnerex.crystaloptimizer.config.CrystalConfigScreen;
import ralnerex.crystaloptimizer.crystal.ClientCrystalEntity;
import ralnerex.crystaloptimizer.modmenu.ModMenuIntegration;

class CrystalOptimizerTest {

    private static final Path FILE = Path.of("config", "crystaloptimizer.json");
    /**
     * JUnit makes a new test object per method, so this takes whatever instance get() holds at
     * that moment, including one reloaded after restart().
     */
    private final CrystalConfig config = CrystalConfig.get();
    private final ClientLevel level = new ClientLevel();
    private final BlockPos block = new BlockPos(0, 64, 0);
    private final Vec3 spot = new Vec3(0.5, 65, 0.5);

    @BeforeEach
    void startClean() {
        Minecraft.getInstance().level = level;
        config.crystal = true;
        config.crystalClientSideExplosion = false;
        handleDisconnect();
    }

    /**
     * Reads the file rather than memory, so a true result proves a save happened.
     */
    private static boolean saved(String setting) throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject().get(setting).getAsBoolean();
    }

    /**
     * Nulls the private static cache so the next get() reloads from disk, as on a new game start.
     */
    private static void restart() throws Exception {
        var instance = CrystalConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private JsonObject resource(String name) {
        return JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/" + name))).getAsJsonObject();
    }

    private ClientCrystalEntity place() {
        handleItemUse(level, block, 0.5, 65, 0.5);
        // The level is empty beforehand, so the first entity is the new prediction; null when none
        // was made.
        return (ClientCrystalEntity) level.entities.values().stream().findFirst().orElse(null);
    }

    private EndCrystal serverCrystal() {
        // Same spot as place(), so the handlers treat it as the server's copy of the prediction.
        return new EndCrystal(level, 0.5, 65, 0.5);
    }

    private boolean spawnCancelled() {
        CallbackInfo callback = new CallbackInfo("addEntity", true);
        handleClientWorldCrystalSpawns(serverCrystal(), callback);
        return callback.isCancelled();
    }

    private float serverSoundVolume() {
        // Values follow playLocalSound's order: x, y, z, sound, source, volume 4, pitch 1,
        // delayed; set writes into the array so a changed volume shows up in get(5).
        Args args = new Args(new Object[] {0.5, 65.0, 0.5, null, null, 4f, 1f, false}) {
            public <T> void set(int index, T value) {
                values[index] = value;
            }

            public void setAll(Object... values) {
            }
        };
        handleServerExplosionSound(spot, args);
        return args.get(5);
    }

    @Test
    void startUpWritesTheDefaultsAndReadsASavedChangeBack() throws Exception {
        Files.deleteIfExists(FILE);
        restart();
        new CrystalOptimizerMod().onInitializeClient();
        assertTrue(saved("crystal"));
        assertFalse(saved("crystalClientSideExplosion"));
        CrystalConfig.get().crystalClientSideExplosion = true;
        CrystalConfig.get().save();
        restart();
        assertTrue(CrystalConfig.get().crystalClientSideExplosion);
    }

    @Test
    void settingsScreenSavesEachPressAndReturnsToItsParent() throws Exception {
        var parent = new CrystalConfigScreen(null);
        // setScreenAndShow runs init(), which fills widgets in the order asserted below.
        Minecraft.getInstance().setScreenAndShow(new ModMenuIntegration().getModConfigScreenFactory().create(parent));
        var widgets = Minecraft.getInstance().screen.widgets;
        assertEquals(List.of("Crystal Optimizer: ON", "Client Side Explosions: OFF", "Done"),
                widgets.stream().map(widget -> widget.getMessage().getString()).toList());
        widgets.get(1).onPress();
        assertTrue(saved("crystalClientSideExplosion"));
        // A prediction exists before the optimizer is switched off, so the empty level shows that
        // switching off removes it.
        place();
        widgets.get(0).onPress();
        assertFalse(saved("crystal"));
        assertTrue(level.entities.isEmpty());
        widgets.get(2).onPress();
        assertSame(parent, Minecraft.getInstance().screen);
    }

    @Test
    void fabricModJsonRegistersTheEntrypointsAndTheMixins() throws Exception {
        JsonObject mod = resource("fabric.mod.json"), entrypoints = mod.getAsJsonObject("entrypoints");
        assertTrue(ClientModInitializer.class.isAssignableFrom(Class.forName(entrypoints.get("client").getAsString())));
        assertTrue(ModMenuApi.class.isAssignableFrom(Class.forName(entrypoints.get("modmenu").getAsString())));
        JsonObject mixins = resource(mod.get("mixins").getAsString());
        for (var name : mixins.getAsJsonArray("client")) {
            ClassNode mixin = new ClassNode();
            // @Mixin has class retention, so it is read from the class file with ASM rather than
            // through reflection.
            new ClassReader(mixins.get("package").getAsString() + "." + name.getAsString()).accept(mixin, 0);
            assertEquals("Lorg/spongepowered/asm/mixin/Mixin;", mixin.invisibleAnnotations.get(0).desc);
        }
    }

    @Test
    void placingPredictsOneCrystalPerBlockUntilTheTimeout() throws Exception {
        config.crystal = false;
        assertNull(place());
        config.crystal = true;
        place();
        place();
        // Still present at 300 ms and gone by about 1000 ms, so the prediction's timeout falls
        // between the two.
        Thread.sleep(300);
        assertEquals(1, level.entities.size());
        Thread.sleep(700);
        assertTrue(level.entities.isEmpty());
    }

    @Test
    void onlyAServerCrystalAtExactlyThePredictedSpotTakesOver() {
        place().time = 7;
        // Being 0.01 above the spot is enough to miss, so a match needs the exact position.
        handleIncomingServerEntity(new EndCrystal(level, 0.5, 65.01, 0.5), level);
        assertEquals(1, level.entities.size());
        EndCrystal confirmed = serverCrystal();
        handleIncomingServerEntity(confirmed, level);
        assertTrue(level.entities.isEmpty());
        // The confirming crystal takes over the prediction's time value.
        assertEquals(7, confirmed.time);
    }

    @Test
    void onlyTheBlockTurningToAirRemovesThePrediction() {
        place();
        handleBlockUpdates(block, new BlockState(false));
        assertEquals(1, level.entities.size());
        handleBlockUpdates(block, new BlockState(true));
        assertTrue(level.entities.isEmpty());
    }

    @Test
    void breakingAPredictionCancelsTheServerSpawnAndMutesItsSoundOnce() {
        handleClientCrystalAttacks(place(), level);
        assertTrue(level.entities.isEmpty());
        assertEquals(List.of(spot), level.sounds);
        // The first server spawn at the broken spot is cancelled, and a second one is not.
        assertTrue(spawnCancelled());
        assertFalse(spawnCancelled());
        // Volume index 5 is zeroed for the next server explosion only, then left at 4.
        assertEquals(0f, serverSoundVolume());
        assertEquals(4f, serverSoundVolume());
    }

    @Test
    void breakingAServerCrystalPlaysTheSoundAtOnceAndMutesTheServersOnce() {
        handleCrystalAttacks(serverCrystal(), level);
        assertEquals(List.of(spot), level.sounds);
        assertEquals(0f, serverSoundVolume());
    }

    @Test
    void clientSideExplosionsShowOneSoundAndTheParticle() {
        config.crystalClientSideExplosion = true;
        handleClientCrystalAttacks(place(), level);
        handleCrystalAttacks(serverCrystal(), level);
        // Still one sound per break, as without client explosions, plus one particle each.
        assertEquals(List.of(spot, spot), level.sounds);
        assertEquals(List.of(ParticleTypes.EXPLOSION_EMITTER, ParticleTypes.EXPLOSION_EMITTER), level.particles);
    }

    @Test
    void disconnectForgetsBrokenSpots() {
        handleClientCrystalAttacks(place(), level);
        handleDisconnect();
        assertFalse(spawnCancelled());
    }
}
