/*
 * Coordinates client-side prediction of end crystals. Placing one spawns a ClientCrystalEntity
 * into the level and BUFFER. It is removed when a server crystal arrives at the same position
 * (after handing over its age), when its clicked block turns to air, or when a ping-based timeout
 * fires. Attacking a predicted crystal removes it at once, records its position and plays a local
 * explosion or sound. A later server spawn at that position is cancelled, and the server's
 * explosion sound is muted through pendingSoundSuppressions. All entry points are static and share
 * these sets, which disconnect and disable empty.
 */
package ralnerex.crystaloptimizer.crystal;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

public class CrystalHandler {

    private static Vec3 pos(Entity entity) {
        return new Vec3(entity.getX(), entity.getY(), entity.getZ());
    }

    private static final ClientCrystalFactory FACTORY = ClientCrystalFactory.createFactory();
    private static final ClientCrystalBuffer BUFFER = ClientCrystalBuffer.createBuffer();
    /**
     * Exact coordinates of predicted crystals the player destroyed; matching is Vec3 equality, so
     * only a server spawn at identical coordinates is blocked.
     */
    private static final Set<Vec3> positionHistory = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Positions whose next server explosion sound is muted; each entry is consumed by the first
     * matching sound.
     */
    private static final Set<Vec3> pendingSoundSuppressions = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void handleItemUse(ClientLevel world, BlockPos interactPos, double posX, double posY, double posZ) {
        if (CrystalOptimizer.get().shouldOptimize()) {
            trySpawnClientCrystal(world, interactPos, posX, posY, posZ);
        }
    }

    /**
     * Any buffered prediction at exactly the server crystal's position is replaced by it; no
     * position is recorded, so the server crystal is allowed to spawn.
     */
    public static void handleIncomingServerEntity(EndCrystal incomingCrystal, ClientLevel currentWorld) {
        if (CrystalOptimizer.get().shouldOptimize()) {
            for (ClientCrystalEntity clientCrystal : BUFFER.all()) {
                if (CrystalOptimizer.positionsMatch(pos(clientCrystal), pos(incomingCrystal))) {
                    sync(clientCrystal, incomingCrystal, currentWorld);
                }
            }
        }
    }

    public static void handleBlockUpdates(BlockPos pos, BlockState state) {
        if (CrystalOptimizer.get().shouldOptimize()) {
            ClientCrystalEntity clientCrystal = BUFFER.get(pos);
            // The prediction is dropped once its clicked block becomes air; passing false records
            // nothing, so no later server spawn is blocked.
            if (clientCrystal != null && clientCrystal.getInteractPos().equals(pos) && state.isAir()) {
                destroyClientCrystal(clientCrystal, Minecraft.getInstance().level, false);
            }
        }
    }

    public static void handleClientWorldCrystalSpawns(EndCrystal crystalEntity, CallbackInfo callbackInfo) {
        if (CrystalOptimizer.get().shouldOptimize()) {
            Vec3 spawnLocation = pos(crystalEntity);
            // A crystal already destroyed client-side must not reappear from the server
            if (positionHistory.contains(spawnLocation)) {
                // Removing the entry means only the first server spawn at that spot is cancelled;
                // the sound flag is set because the server will still report that crystal's
                // explosion.
                positionHistory.remove(spawnLocation);
                pendingSoundSuppressions.add(spawnLocation);
                callbackInfo.cancel();
            }
        }
    }

    public static void handleServerExplosionSound(Vec3 pos, Args args) {
        if (CrystalOptimizer.get().shouldOptimize() && pendingSoundSuppressions.contains(pos)) {
            // Mute the server's explosion sound, it was already played locally
            args.set(5, 0f);
            pendingSoundSuppressions.remove(pos);
        }
    }

    public static void handleClientCrystalAttacks(ClientCrystalEntity destroyedCrystal, ClientLevel world) {
        Vec3 savedPos = pos(destroyedCrystal);
        // Passing true records the position so the server copy is cancelled, and plays the sound
        // here when no client explosion follows.
        destroyClientCrystal(destroyedCrystal, world, true);

        if (CrystalOptimizer.shouldExplodeClientSide()) {
            BlockPos explodedPos = BlockPos.containing(savedPos);
            // Power 6 is the usual end crystal explosion strength, centred on the crystal's saved
            // position.
            ClientExplosion explosion = new ClientExplosion(world, savedPos, 6f, false, explodedPos, false);
            explosion.explode();
        }
    }

    /**
     * For a real server crystal the entity is left for the server to remove; only its later
     * explosion sound is muted while the local effect plays immediately.
     */
    public static void handleCrystalAttacks(EndCrystal destroyedCrystal, ClientLevel world) {
        if (CrystalOptimizer.get().shouldOptimize()) {
            Vec3 savedPos = pos(destroyedCrystal);
            pendingSoundSuppressions.add(savedPos);

            if (CrystalOptimizer.shouldExplodeClientSide()) {
                BlockPos explodedPos = BlockPos.containing(savedPos);
                ClientExplosion explosion = new ClientExplosion(world, savedPos, 6f, false, explodedPos, false);
                explosion.explode();
            } else {
                CrystalOptimizer.playExplosionSound(world, savedPos);
            }
        }

    }

    /**
     * Unlike disable, this only empties the buffer and sets; no entity is removed from a level.
     */
    public static void handleDisconnect() {
        BUFFER.clear();
        pendingSoundSuppressions.clear();
        positionHistory.clear();
    }

    /**
     * Only handleClientCrystalAttacks passes true here. The level entity is removed only when
     * BUFFER.remove reports the crystal was present.
     */
    public static void destroyClientCrystal(ClientCrystalEntity destroyedCrystal, ClientLevel world, boolean save) {
        if (save) {
            positionHistory.add(pos(destroyedCrystal));
            if (!CrystalOptimizer.shouldExplodeClientSide()) {
                CrystalOptimizer.playExplosionSound(world, pos(destroyedCrystal));
            }
        }

        if (BUFFER.remove(destroyedCrystal)) {
            world.removeEntity(destroyedCrystal.getId(), Entity.RemovalReason.KILLED);
        }
    }

    public static void trySpawnClientCrystal(ClientLevel world, BlockPos interactPos, double posX, double posY, double posZ) {
        if (CrystalOptimizer.get().shouldOptimize()) {
            ClientCrystalEntity clientCrystal = FACTORY.create(world, interactPos, posX, posY, posZ);

            // The timeout is scheduled only when the crystal actually entered both the buffer and
            // the level.
            if (trySpawnClientCrystal(clientCrystal, interactPos, world)) {
                // Drop the predicted crystal if the server never confirms it
                FACTORY.getExecutor().schedule(() -> {
                    if (BUFFER.contains(clientCrystal)) {
                        // The buffer check runs on the scheduler thread, but removal is posted to
                        // the client thread with Minecraft.execute so the level is changed only
                        // there.
                        Minecraft.getInstance().execute(() -> destroyClientCrystal(clientCrystal, world, false));
                    }
                }, getTimeout(), TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Four times the player's listed latency with a 170 ms floor: 50 ms ping gives 170 * 4 = 680
     * ms, 300 ms gives 1200 ms. A missing connection or player entry counts as 0 and also gives
     * 680 ms.
     */
    private static int getTimeout() {
        ClientPacketListener networkHandler = Minecraft.getInstance().getConnection();
        int ping = 0;

        if (networkHandler != null && networkHandler.getPlayerInfo(Minecraft.getInstance().player.getUUID()) != null) {
            PlayerInfo entry = networkHandler.getPlayerInfo(Minecraft.getInstance().player.getUUID());
            ping = entry.getLatency();
        }

        if (ping < 170)
            ping = 170;

        return ping * 4;
    }

    /**
     * Returns true only when the crystal was newly accepted by BUFFER.add and then added to the
     * level; an already buffered or rejected crystal is not spawned.
     */
    private static boolean trySpawnClientCrystal(ClientCrystalEntity crystalEntity, BlockPos interactPos, ClientLevel world) {
        if (BUFFER.contains(crystalEntity)) {
            return false;
        }
        if (BUFFER.add(crystalEntity, interactPos)) {
            world.addEntity(crystalEntity);
            return true;
        }
        return false;
    }

    private static void sync(ClientCrystalEntity clientCrystal, EndCrystal originalCrystal, ClientLevel world) {
        // The age is copied before destroying the prediction, so the server crystal picks up the
        // predicted animation.
        FACTORY.sync(clientCrystal.time, originalCrystal);
        destroyClientCrystal(clientCrystal, world, false);
    }

    public static void disable() {
        // Each buffered prediction is removed from the level. The sets are then cleared so no
        // server spawn or sound stays blocked once prediction is off.
        for (ClientCrystalEntity clientCrystal : BUFFER.all()) {
            destroyClientCrystal(clientCrystal, Minecraft.getInstance().level, false);
        }
        pendingSoundSuppressions.clear();
        positionHistory.clear();
    }
}
