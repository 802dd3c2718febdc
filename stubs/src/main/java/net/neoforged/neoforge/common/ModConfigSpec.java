// Stand-in for NeoForge's ModConfigSpec, backed by a TOML file.
package net.neoforged.neoforge.common;

import com.fasterxml.jackson.dataformat.toml.TomlMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private static final TomlMapper TOML = new TomlMapper();
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) throws IOException {
        Map<?, ?> data = Files.exists(file) ? TOML.readValue(file.toFile(), Map.class) : Map.of();
        for (ConfigValue<?> value : values) {
            value.load(data.get(value.key));
        }
        if (!Files.exists(file)) {
            save(file);
        }
    }

    public void save(Path file) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (ConfigValue<?> value : values) {
            data.put(value.key, value.get());
        }
        try {
            Files.createDirectories(file.getParent());
            TOML.writeValue(file.toFile(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            // Dropped; the game writes comments into the TOML file.
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(), key, defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
                String key, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            // newElement and elementValidator are ignored, so no element is checked as the game
            // does.
            return add(new ConfigValue<>(), key, defaultValue);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            return add(new EnumValue<>(), key, defaultValue);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            // min and max are ignored; the game corrects values outside that range.
            return add(new IntValue(), key, defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String key, T defaultValue) {
            value.key = key;
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        String key;
        T defaultValue;
        T value;

        public T get() {
            // Returns the default before any load; the game throws if the config is not loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            Class<?> type = defaultValue instanceof List ? List.class : defaultValue.getClass();
            value = raw == null ? defaultValue : (T) TOML.convertValue(raw, type);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
    }
}
