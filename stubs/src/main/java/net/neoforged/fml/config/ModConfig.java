// Stand-in for NeoForge's ModConfig.
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type {
        SERVER
    }

    private final ModConfigSpec spec;
    private final String fileName;
    private Path file;

    public ModConfig(ModConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public ModConfig getLoadedConfig() {
        return this;
    }

    public void load(Path dir) throws IOException {
        file = dir.resolve(fileName);
        spec.load(file);
    }

    public void save() {
        spec.save(file);
    }
}
