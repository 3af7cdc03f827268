// Stands in for NeoForge's ModConfigSpec: values at TOML section paths that keep their defaults where unset or invalid.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Builder stores each value with its section path and default, and acceptConfig looks each path up
 * in the given Config, keeping the default whenever the parser finds nothing or rejects the raw
 * value.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void acceptConfig(Config config) {
        for (ConfigValue<?> value : values) {
            value.load(config);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment text is dropped in this stub, unlike NeoForge, which keeps it for the next
         * defined value and writes it into the config file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue,
                    raw -> raw instanceof Double ? null : inRange(raw, min, max, Number::intValue));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(), key, defaultValue, raw -> inRange(raw, min, max, Number::doubleValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String key, V defaultValue) {
            return add(new EnumValue<V>(), key, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass()
                    .getEnumConstants()).filter(constant -> constant.name().equals(raw)).findFirst().orElse(null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String key, T defaultValue, Function<Object, T> parser) {
            value.path = new ArrayList<>(path);
            value.path.add(key);
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.parser = parser;
            values.add(value);
            return value;
        }

        private static <T> T inRange(Object raw, double min, double max, Function<Number, T> type) {
            return raw instanceof Number number && number.doubleValue() >= min && number.doubleValue() <= max
                    ? type.apply(number) : null;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        T defaultValue;
        T value;
        Function<Object, T> parser;

        @Override
        public T get() {
            return value;
        }

        private void load(Config config) {
            T loaded = parser.apply(config.get(path));
            value = loaded == null ? defaultValue : loaded;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }
}
