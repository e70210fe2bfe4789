// Stand-in for the host (Minecraft client): a button that steps through values ("label: value") on each click.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    @FunctionalInterface
    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    private final Component label;
    private final List<T> values;
    private final Function<T, Component> toText;
    private final OnValueChange<T> onValueChange;
    private int index;
    private T value;

    CycleButton(int x, int y, int width, int height, Component label, List<T> values, T initial,
                Function<T, Component> toText, OnValueChange<T> onValueChange) {
        super(x, y, width, height, label);
        this.label = label;
        this.values = values;
        this.toText = toText;
        this.onValueChange = onValueChange;
        this.index = Math.max(0, values.indexOf(initial));
        this.value = initial;
        m_93666_(describe(initial));
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        // Shows the literal words ON and OFF, where Minecraft uses its translated option texts.
        return new Builder<Boolean>(v -> Component.m_237113_(v ? "ON" : "OFF"), List.of(true, false), initial);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        index = Math.floorMod(index + (Screen.m_96638_() ? -1 : 1), values.size());
        value = values.get(index);
        m_93666_(describe(value));
        onValueChange.m_168965_(this, value);
    }

    private Component describe(T v) {
        return Component.m_237113_(label.getString() + ": " + toText.apply(v).getString());
    }

    public static class Builder<T> {
        private final Function<T, Component> toText;
        private final List<T> values;
        private final T initial;

        public Builder(Function<T, Component> toText, List<T> values, T initial) {
            this.toText = toText;
            this.values = values;
            this.initial = initial;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component label, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, label, values, initial, toText, onValueChange);
        }
    }
}
