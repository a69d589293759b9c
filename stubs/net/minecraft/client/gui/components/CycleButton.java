// Stand-in for Minecraft's on/off button: a press flips the value and reports it.
package net.minecraft.client.gui.components;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public class CycleButton extends Button {
    private boolean value;

    private CycleButton(boolean value, Component caption, BiConsumer<CycleButton, Boolean> onValueChange) {
        super(caption, button -> {
            CycleButton cycle = (CycleButton) button;
            cycle.value = !cycle.value;
            onValueChange.accept(cycle, cycle.value);
        });
        this.value = value;
    }

    public static Builder onOffBuilder(boolean value) {
        return new Builder(value);
    }

    @Override
    public Component getMessage() {
        return Component.literal(super.getMessage().getString() + ": " + (value ? "ON" : "OFF"));
    }

    public record Builder(boolean value) {
        /**
         * Ignores position and size, which the real builder's create() applies.
         */
        public CycleButton create(int x, int y, int width, int height, Component caption, BiConsumer<CycleButton, Boolean> onValueChange) {
            return new CycleButton(value, caption, onValueChange);
        }
    }
}
