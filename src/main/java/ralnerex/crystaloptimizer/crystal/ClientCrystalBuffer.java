/*
 * Indexes predicted crystals by block position, at most one per block, for adding, lookup, removal
 * and iteration.
 */
package ralnerex.crystaloptimizer.crystal;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

/**
 * The predicted crystals by the block each was placed on; concurrent, as the timeout thread reads it.
 */
public class ClientCrystalBuffer {

    private final Map<BlockPos, ClientCrystalEntity> crystals = new ConcurrentHashMap<>();

    public static ClientCrystalBuffer createBuffer() {
        return new ClientCrystalBuffer();
    }

    public boolean add(ClientCrystalEntity crystal, BlockPos interactPos) {
        // Returns false and keeps the earlier crystal when the block is already taken.
        return this.crystals.putIfAbsent(interactPos, crystal) == null;
    }

    public boolean remove(ClientCrystalEntity crystal) {
        // Removes only while the key still maps to this crystal, and finds the key through
        // getInteractPos(), which must equal the position given to add.
        return this.crystals.remove(crystal.getInteractPos(), crystal);
    }

    public boolean contains(ClientCrystalEntity crystal) {
        return this.crystals.containsKey(crystal.getInteractPos());
    }

    public ClientCrystalEntity get(BlockPos pos) {
        return this.crystals.get(pos);
    }

    public Collection<ClientCrystalEntity> all() {
        return this.crystals.values();
    }

    public void clear() {
        this.crystals.clear();
    }
}
