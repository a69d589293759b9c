/*
 * Hands Mod Menu a factory that builds this mod's configuration screen from the parent screen it
 * supplies.
 */
package ralnerex.crystaloptimizer.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import ralnerex.crystaloptimizer.config.CrystalConfigScreen;

/**
 * Integración con Mod Menu usando ConfigScreenFactory<?>.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference is the factory; Mod Menu passes in the parent screen.
        return CrystalConfigScreen::new;
    }
}
