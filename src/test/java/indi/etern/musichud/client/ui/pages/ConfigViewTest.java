package indi.etern.musichud.client.ui.pages;

import static indi.etern.musichud.server.api.ServerApiMeta.Register.BinaryApiServerStatus.*;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import icyllis.modernui.core.Context;
import icyllis.modernui.mc.MuiModApi;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.LinearLayout;
import indi.etern.musichud.client.config.ClientConfigDefinition;
import indi.etern.musichud.client.services.LoginService;
import indi.etern.musichud.client.ui.components.DynamicIntegerOption;
import indi.etern.musichud.client.ui.hud.HudRendererManager;
import indi.etern.musichud.client.ui.hud.metadata.VerticalAlign;
import indi.etern.musichud.server.api.ServerApiMeta.Register;
import indi.etern.musichud.server.config.ServerConfigDefinition;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigViewTest {
    static final Path CLIENT_CONFIG = Path.of("config/music_hud-client.toml");
    MuiModApi.FragmentScreen screen;
    @TempDir
    Path dir;

    @BeforeEach
    void open() throws Exception {
        Files.deleteIfExists(CLIENT_CONFIG);
        Files.deleteIfExists(Path.of("config/music_hud-server.toml"));
        ClientPlayNetworking.getSent().clear();
        screen = ExampleHost.openConfigScreen();
    }

    @AfterEach
    void close() throws Exception {
        Register.stopApiServer();
        if (screen != null) {
            screen.method_25432();
            screen = null;
            class_156.method_27958().submit(() -> {}).get();
        }
    }

    void act(String... actions) throws Exception {
        for (var action : actions) {
            ExampleHost.act(screen.getView(), action);
        }
        ExampleHost.waitForUiThread();
    }

    String shown(String title) {
        return ExampleHost.text(ExampleHost.find(screen.getView(), title).get(1));
    }

    Path executable(String script) throws Exception {
        var file = Files.writeString(dir.resolve("server"), "#!/bin/sh\n" + script);
        assertTrue(file.toFile().setExecutable(true));
        return file;
    }

    @Test
    void modMenuOpensThePageWithItsStoredValues() {
        assertNotNull(ExampleHost.find(screen.getView(), "HUD layout"));
        assertEquals("[LOSSLESS]", shown("Primary quality"));
        assertEquals("44", shown("Height"));
        assertEquals("http://localhost:3000", shown("API base URL"));
        assertEquals("[Stop]", shown("Binary API server status: failed"));
    }

    @Test
    void commonOptionIsSavedOnCloseAndReadBackAtTheNextStart() throws Exception {
        act("Show translated CN lyrics", "Primary quality=HIRES");
        close();
        assertTrue(Files.readString(CLIENT_CONFIG).contains("primaryChosenQuality = \"HIRES\""));
        screen = ExampleHost.openConfigScreen();
        assertEquals("[false]", shown("Show translated CN lyrics"));
        assertEquals("[HIRES]", shown("Primary quality"));
    }

    @Test
    void enableSwitchLogsOutAndReconnects() throws Exception {
        act("Enable");
        assertEquals("Music HUD is disabled", ExampleHost.text(((ViewGroup) screen.getView()).getChildAt(0)));
        assertFalse(ClientConfigDefinition.enable.get());
        act("Enable");
        assertEquals("Music HUD is enabled", ExampleHost.text(((ViewGroup) screen.getView()).getChildAt(0)));
        assertEquals(List.of(new LoginService.LogoutMessage(), new LoginService.ClientConnectMessage()), ClientPlayNetworking.getSent());
    }

    @Test
    void heightReRangesCornerRadiusAndWidthAndTheHudFollows() throws Exception {
        act("Height=30", "Corner radius=40");
        assertEquals(15, ClientConfigDefinition.hudCornerRadius.get());
        act("Height=20");
        assertEquals("10", shown("Corner radius"));
        act("Height=200", "Vertical align=BOTTOM");
        assertEquals(200, ClientConfigDefinition.hudWidth.get());
        var hud = HudRendererManager.getInstance();
        assertEquals(List.of(200, 200, 10, VerticalAlign.BOTTOM), List.of(hud.getWidth(), hud.getHeight(), hud.getCornerRadius(), hud.getVerticalAlign()));
        act("reset:Corner radius");
        assertEquals(8, hud.getCornerRadius());
    }

    @Test
    void layoutRules() {
        var stored = new AtomicInteger(5);
        var changes = new AtomicInteger();
        var option = new DynamicIntegerOption(new Context(), "radius", stored::get, stored::set);
        option.setOnChanged(changes::incrementAndGet);
        option.setRange(0, 10);
        option.create(new LinearLayout(new Context()));
        option.updateRange(0, 8, 1);
        assertEquals(List.of(5, 0), List.of(stored.get(), changes.get()));

        ClientConfigDefinition.hudHeight.set(20);
        ClientConfigDefinition.hudCornerRadius.set(30);
        var hud = HudRendererManager.getInstance();
        hud.updateLayoutFromConfig();
        hud.refreshStyle();
        assertEquals(10, hud.getCornerRadius());
    }

    @Test
    void restartAndStopTheBinaryApiServer() throws Exception {
        act("Binary API server path=" + executable("exec sleep 30"), "Restart");
        assertEquals("[Stop]", shown("Binary API server status: running"));
        act("Stop");
        assertEquals("[Stop]", shown("Binary API server status: stopped"));
    }

    @Test
    void apiServerRules() throws Exception {
        var listeners = Register.getApiStatusListeners().size();
        close();
        assertEquals(listeners - 1, Register.getApiStatusListeners().size());

        ServerConfigDefinition.serverApiBinaryExecutablePath.set(" ");
        Register.restartApiServer();
        assertEquals(FAILED, Register.getBinaryApiServerStatus());

        var stopped = new CompletableFuture<Object>();
        Register.getApiStatusListeners().add(status -> {
            if (status == STOPPED) {
                stopped.complete(status);
            }
        });
        ServerConfigDefinition.serverApiBinaryExecutablePath.set(executable("exit 0").toString());
        Register.restartApiServer();
        assertEquals(STOPPED, stopped.get(10, TimeUnit.SECONDS));
        Register.getApiStatusListeners().clear();
    }
}
