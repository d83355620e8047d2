/*
 * Client entrypoint and Mod Menu hook: at client start it loads the client and server config specs
 * under one mod id, then may launch the binary API server, and Mod Menu opens a Modern UI screen
 * built on MainFragment.
 */
package indi.etern.musichud.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import fuzs.forgeconfigapiport.fabric.api.v5.ConfigRegistry;
import icyllis.modernui.mc.MuiModApi;
import indi.etern.musichud.client.config.ClientConfigDefinition;
import indi.etern.musichud.client.ui.screen.MainFragment;
import indi.etern.musichud.server.api.ServerApiMeta;
import indi.etern.musichud.server.config.ServerConfigDefinition;
import net.fabricmc.api.ClientModInitializer;
import net.neoforged.fml.config.ModConfig;

public class MusicHudClient implements ClientModInitializer, ModMenuApi {
    public static final String MOD_ID = "music_hud";

    @Override
    public void onInitializeClient() {
        ConfigRegistry.INSTANCE.register(MOD_ID, ModConfig.Type.CLIENT, ClientConfigDefinition.configure.getRight());
        ConfigRegistry.INSTANCE.register(MOD_ID, ModConfig.Type.SERVER, ServerConfigDefinition.configure.getRight());
        // Runs after both registrations, since the values read here come from the loaded files;
        // both flags default to true.
        if (ClientConfigDefinition.enableEmbeddedServer.get() && ServerConfigDefinition.startupBinaryApiServerWhenLaunch.get()) {
            ServerApiMeta.Register.restartApiServer();
        }
    }

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The parent is handed on as the previous screen, and no callback is set.
        return parent -> MuiModApi.get().createScreen(new MainFragment(), null, parent);
    }
}
