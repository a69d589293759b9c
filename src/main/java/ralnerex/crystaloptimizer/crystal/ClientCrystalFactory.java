/*
 * Builds predicted client crystals, counting each one created, and owns the single-threaded
 * scheduler CrystalHandler uses for prediction timeouts.
 */
package ralnerex.crystaloptimizer.crystal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;

public class ClientCrystalFactory {

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Incremented on every create call and never reset, so it counts all predictions made since
     * the factory was built.
     */
    private int revision = 0;

    public static ClientCrystalFactory createFactory() {
        return new ClientCrystalFactory();
    }

    public ClientCrystalEntity create(ClientLevel world, BlockPos interactPos, double x, double y, double z) {
        this.revision++;
        return new ClientCrystalEntity(world, interactPos, x, y, z);
    }

    public void sync(int age, EndCrystal crystal) {
        // Copies the predicted crystal's tick counter onto the server's crystal so its spin and
        // bob continue from where the prediction left off instead of restarting.
        crystal.time = age;
    }

    public int getRevision() {
        return this.revision;
    }

    public ScheduledExecutorService getExecutor() {
        return this.executor;
    }
}
