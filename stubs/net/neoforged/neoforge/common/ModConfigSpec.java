// Stand-in for NeoForge's ModConfigSpec: values with defaults, kept in a TOML file by NightConfig.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import java.util.function.Supplier;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.apache.commons.lang3.tuple.Pair;

public class ModConfigSpec {
    private Config config = Config.inMemory();

    @SneakyThrows
    public void load(Path file) {
        Files.createDirectories(file.getParent());
        var loaded = FileConfig.builder(file).sync().build();
        loaded.load();
        config = loaded;
    }

    public void save() {
        if (config instanceof FileConfig file) {
            file.save();
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return new ConfigValue<>(spec, path, defaultValue);
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            return Pair.of(consumer.apply(this), spec);
        }
    }

    @RequiredArgsConstructor
    public static class ConfigValue<T> implements Supplier<T> {
        private final ModConfigSpec spec;
        private final String path;
        private final T defaultValue;

        @Override
        public T get() {
            // Before load, this reads an in-memory config and falls back to the default, whereas
            // NeoForge throws when a value is read before its config is loaded.
            return spec.config.getOrElse(path, defaultValue);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }
}
