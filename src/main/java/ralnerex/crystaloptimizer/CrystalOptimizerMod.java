/*
 * Client initializer whose only startup work is a single CrystalConfig.get() call.
 */
package ralnerex.crystaloptimizer;

import net.fabricmc.api.ClientModInitializer;

import ralnerex.crystaloptimizer.config.CrystalConfig;

public class CrystalOptimizerMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CrystalConfig.get();
    }
}
