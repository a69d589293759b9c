/*
 * End crystal added only to the client level as a prediction, drawn without its base, that
 * remembers the clicked block position CrystalHandler uses to match block updates.
 */
package ralnerex.crystaloptimizer.crystal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.level.Level;

public class ClientCrystalEntity extends EndCrystal {

    private final BlockPos interactPos;

    public ClientCrystalEntity(Level world, BlockPos interactPos, double x, double y, double z) {
        super(world, x, y, z);
        this.setShowBottom(false);
        this.interactPos = interactPos;
    }

    public BlockPos getInteractPos() {
        return this.interactPos;
    }

}
