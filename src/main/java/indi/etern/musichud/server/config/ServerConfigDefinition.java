/*
 * Declares the server-side options and their defaults in the same way as the client definition:
 * the private constructor, run once to build configure, assigns the static fields, and
 * MusicHudClient registers the resulting spec.
 */
package indi.etern.musichud.server.config;

import net.neoforged.neoforge.common.ModConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

public class ServerConfigDefinition {
    public static ModConfigSpec.ConfigValue<String> serverApiBaseUrl, serverApiBinaryExecutablePath;
    public static ModConfigSpec.ConfigValue<Boolean> startupBinaryApiServerWhenLaunch, useRandomCnIp;
    public static ModConfigSpec.ConfigValue<Double> pusherVoteAdditionalRate;
    public static final Pair<ServerConfigDefinition, ModConfigSpec> configure = new ModConfigSpec.Builder().configure(ServerConfigDefinition::new);

    private ServerConfigDefinition(ModConfigSpec.Builder builder) {
        serverApiBaseUrl = builder.define("serverApiBaseUrl", "http://localhost:3000");
        // With this empty default, the launch-time start ends in FAILED.
        serverApiBinaryExecutablePath = builder.define("serverApiBinaryExecutablePath", "");
        // Acted on only together with the client's enableEmbeddedServer.
        startupBinaryApiServerWhenLaunch = builder.define("startupBinaryApiServerWhenLaunch", true);
        pusherVoteAdditionalRate = builder.define("pusherVoteAdditionalRate", 0.5);
        useRandomCnIp = builder.define("useRandomCnIp", true);
    }
}
