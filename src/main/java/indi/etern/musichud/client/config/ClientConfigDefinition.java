/*
 * Declares the client options with their defaults. Building configure runs the private constructor
 * once at class initialization, which assigns the static fields; its right side is the spec
 * MusicHudClient registers and loads.
 */
package indi.etern.musichud.client.config;

import net.neoforged.neoforge.common.ModConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

public class ClientConfigDefinition {
    public static ModConfigSpec.ConfigValue<Boolean> enable, showTranslatedCnLyrics, disableVanillaMusic, enableHud, hideHudWhenNotPlaying, enableEmbeddedServer;
    public static ModConfigSpec.ConfigValue<String> primaryChosenQuality, hudVerticalPosition, hudHorizontalPosition;
    public static ModConfigSpec.ConfigValue<Integer> hudOffsetX, hudOffsetY, hudWidth, hudHeight, hudCornerRadius;
    public static final Pair<ClientConfigDefinition, ModConfigSpec> configure = new ModConfigSpec.Builder().configure(ClientConfigDefinition::new);

    private ClientConfigDefinition(ModConfigSpec.Builder builder) {
        enable = builder.define("enable", true);
        showTranslatedCnLyrics = builder.define("showTranslatedCnLyrics", true);
        disableVanillaMusic = builder.define("disableVanillaMusic", true);
        enableHud = builder.define("enableHud", true);
        hideHudWhenNotPlaying = builder.define("hideHudWhenNotPlaying", true);
        enableEmbeddedServer = builder.define("enableEmbeddedServer", true);
        // The default is the Quality constant name LOSSLESS.
        primaryChosenQuality = builder.define("primaryChosenQuality", "LOSSLESS");
        // HudRendererManager reads these two through VerticalAlign.valueOf and
        // HorizontalAlign.valueOf, so the strings must match a constant exactly or that call
        // throws.
        hudVerticalPosition = builder.define("hudVerticalPosition", "TOP");
        hudHorizontalPosition = builder.define("hudHorizontalPosition", "LEFT");
        hudOffsetX = builder.define("hudOffsetX", 16);
        hudOffsetY = builder.define("hudOffsetY", 16);
        hudWidth = builder.define("hudWidth", 150);
        // With height 44, HudRendererManager.refreshStyle allows a radius up to 44 / 2 = 22, so
        // the default of 8 is kept.
        hudHeight = builder.define("hudHeight", 44);
        hudCornerRadius = builder.define("hudCornerRadius", 8);
    }
}
