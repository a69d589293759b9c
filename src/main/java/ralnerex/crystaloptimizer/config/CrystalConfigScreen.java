/*
 * Settings screen with two on/off toggles, one for crystal prediction and one for client-side
 * explosions, plus a Done button. Each toggle writes its new value straight into the shared
 * CrystalConfig and saves it at once. Turning prediction off also calls CrystalHandler.disable(),
 * which removes any predicted crystals still in the level. Closing saves again and returns to the
 * screen that opened this one.
 */
package ralnerex.crystaloptimizer.config;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import ralnerex.crystaloptimizer.crystal.CrystalHandler;

public class CrystalConfigScreen extends Screen {

    private final Screen parent;

    public CrystalConfigScreen(Screen parent) {
        super(Component.literal("Ralnerex's Crystal Optimizer"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        CrystalConfig config = CrystalConfig.get();
        // Centres the 200-pixel-wide column: x starts 100 pixels left of the middle, rows sit 24
        // pixels apart, and Done has a wider 28-pixel gap.
        int x = this.width / 2 - 100;
        int y = this.height / 4 + 24;

        this.addRenderableWidget(CycleButton.onOffBuilder(config.crystal)
                .create(x, y, 200, 20, Component.literal("Crystal Optimizer"), (btn, val) -> {
                    config.crystal = val;
                    config.save();
                    // Only switching off needs cleanup; switching on takes effect at the next item
                    // use, because handleItemUse checks the config each time.
                    if (!val) {
                        CrystalHandler.disable();
                    }
                }));

        this.addRenderableWidget(CycleButton.onOffBuilder(config.crystalClientSideExplosion)
                .create(x, y + 24, 200, 20, Component.literal("Client Side Explosions"), (btn, val) -> {
                    config.crystalClientSideExplosion = val;
                    config.save();
                }));

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, btn -> onClose())
                .bounds(x, y + 52, 200, 20)
                .build());
    }

    @Override
    public void onClose() {
        // Saves even when nothing changed, so leaving by Done or by Escape persists the same
        // state.
        CrystalConfig.get().save();
        if (this.minecraft != null)
            this.minecraft.setScreenAndShow(this.parent);
    }
}
