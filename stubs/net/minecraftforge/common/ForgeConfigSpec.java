// Stand-in for the host (Forge): config values with their comment, default and range; an out-of-range value reads as the default, as Forge corrects it on load.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public List<ConfigValue<?>> values() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        private String key(String name) { return String.join(".", path) + (path.isEmpty() ? "" : ".") + name; }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(key(name), comment, def)); }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(key(name), comment, def, v -> v >= min && v <= max));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), comment, def, v -> v >= min && v <= max));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T def;
        private final Predicate<T> valid;
        private T value;

        ConfigValue(String path, String comment, T def, Predicate<T> valid) {
            this.path = path;
            this.comment = comment;
            this.def = def;
            this.valid = valid;
            this.value = def;
        }

        public String getPath() { return path; }
        public T getDefault() { return def; }
        public T get() { return valid.test(value) ? value : def; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean def) { super(path, comment, def, v -> v != null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int def, Predicate<Integer> valid) { super(path, comment, def, valid); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, double def, Predicate<Double> valid) { super(path, comment, def, valid); }
    }
}
