// Stand-in for Minecraft's on/off button: a press flips the value, shows it in the label and reports it.
package net.minecraft.client.gui.components;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;

public class CycleButton extends Button {
    private final BiConsumer<CycleButton, Boolean> onValueChange;
    private boolean value;

    private CycleButton(boolean value, Component caption, BiConsumer<CycleButton, Boolean> onValueChange) {
        super(caption, null);
        this.onValueChange = onValueChange;
        this.value = value;
    }

    public static Builder onOffBuilder(boolean value) {
        return new Builder(value);
    }

    @Override
    public Component getMessage() {
        return Component.literal(super.getMessage().getString() + ": " + (value ? "ON" : "OFF"));
    }

    @Override
    public void onPress() {
        value = !value;
        onValueChange.accept(this, value);
    }

    public record Builder(boolean value) {
        public CycleButton create(int x, int y, int width, int height, Component caption, BiConsumer<CycleButton, Boolean> onValueChange) {
            return new CycleButton(value, caption, onValueChange);
        }
    }
}
