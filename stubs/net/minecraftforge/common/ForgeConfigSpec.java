// Stand-in for the host (Forge): config values with their default and range; an out-of-range value reads as the default, as Forge corrects it on load.
package net.minecraftforge.common;

import java.util.function.Predicate;

public class ForgeConfigSpec {
    public static class Builder {
        /**
         * Section names, comments and value names are dropped, so values are not keyed by any
         * path.
         */
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean def) { return new BooleanValue(def); }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return new IntValue(def, v -> v >= min && v <= max);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return new DoubleValue(def, v -> v >= min && v <= max);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private final T def;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(T def, Predicate<T> valid) {
            this.def = def;
            this.valid = valid;
            this.value = def;
        }

        public T getDefault() { return def; }
        /**
         * Gives the default before any load, where Forge throws because the config is not loaded
         * yet.
         */
        public T get() { return valid.test(value) ? value : def; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def, v -> v != null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def, Predicate<Integer> valid) { super(def, valid); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def, Predicate<Double> valid) { super(def, valid); }
    }
}
