// Stand-in for Forge Config API Port's ConfigRegistry: loads config/<modId>-<type>.toml.
package fuzs.forgeconfigapiport.fabric.api.v5;

import java.nio.file.Path;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public enum ConfigRegistry {
    INSTANCE;

    public void register(String modId, ModConfig.Type type, ModConfigSpec spec) {
        // Loads every type now; the port loads SERVER configs at server start.
        spec.load(Path.of("config", modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
