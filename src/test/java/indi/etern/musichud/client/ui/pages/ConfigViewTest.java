/*
 * Drives the mod's config page end to end through ExampleHost: each test opens the page as Mod
 * Menu would, performs actions on rows found by title, waits for the UI thread, and reads the
 * control beside a title. Setup deletes the client config file and clears the sent messages so
 * that every test starts from defaults.
 */
package indi.etern.musichud.client.ui.pages;

import static indi.etern.musichud.server.api.ServerApiMeta.Register.BinaryApiServerStatus.*;
import static org.junit.jupiter.api.Assertions.*;

import example.ExampleHost;
import icyllis.modernui.core.Context;
import icyllis.modernui.mc.MuiModApi;
import icyllis.modernui.widget.LinearLayout;
import indi.etern.musichud.client.config.ClientConfigDefinition;
import indi.etern.musichud.client.services.LoginService;
import indi.etern.musichud.client.ui.components.DynamicIntegerOption;
import indi.etern.musichud.client.ui.hud.HudRendererManager;
import indi.etern.musichud.server.api.ServerApiMeta.Register;
import indi.etern.musichud.server.config.ServerConfigDefinition;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigViewTest {
    MuiModApi.FragmentScreen screen;
    @TempDir
    Path dir;

    @BeforeEach
    void open() throws Exception {
        // Without this, values saved by an earlier test, such as HIRES, would carry into the next
        // one.
        Files.deleteIfExists(Path.of("config/music_hud-client.toml"));
        ClientPlayNetworking.getSent().clear();
        screen = ExampleHost.openConfigScreen();
    }

    @AfterEach
    void close() throws Exception {
        Register.stopApiServer();
        screen.method_25432();
        class_156.method_27958().submit(() -> {}).get();
    }

    /**
     * Returns the text of the view right after the title, which is the row's control; a button
     * reads as its label in brackets.
     */
    String act(String title, String... actions) throws Exception {
        for (var action : actions) {
            ExampleHost.act(screen.getView(), action);
        }
        // The UI thread is a single executor, so a task posted now runs after the work the actions
        // queued.
        ExampleHost.waitForUiThread();
        return ExampleHost.text(ExampleHost.find(screen.getView(), title).get(1));
    }

    String executable(String script) throws Exception {
        // Needs /bin/sh; the script is made executable so ProcessBuilder can start it by path.
        var file = Files.writeString(dir.resolve("server"), "#!/bin/sh\n" + script);
        file.toFile().setExecutable(true);
        return file.toString();
    }

    @Test
    void modMenuOpensThePageWithItsStoredValues() throws Exception {
        assertEquals("[LOSSLESS]", act("Primary quality"));
        assertEquals("44", act("Height"));
        // Both startup flags default to true and the default path is empty, so the launch-time
        // start has already failed.
        assertEquals("[Stop]", act("Binary API server status: failed"));
    }

    @Test
    void commonOptionIsSavedOnCloseAndReadBackAtTheNextStart() throws Exception {
        // Enable is switched off here and not back on; the next test still starts enabled because
        // setup deletes the file.
        act("Enable", "Show translated CN lyrics", "Primary quality=HIRES");
        close();
        screen = ExampleHost.openConfigScreen();
        assertEquals("[false]", act("Show translated CN lyrics"));
        assertEquals("[HIRES]", act("Primary quality"));
    }

    @Test
    void enableSwitchLogsOutAndReconnects() throws Exception {
        assertEquals("[false]", act("Enable", "Enable"));
        assertNotNull(ExampleHost.find(screen.getView(), "Music HUD is disabled"));
        assertEquals("[true]", act("Enable", "Enable"));
        assertNotNull(ExampleHost.find(screen.getView(), "Music HUD is enabled"));
        assertEquals(List.of(new LoginService.LogoutMessage(), new LoginService.ClientConnectMessage()), ClientPlayNetworking.getSent());
    }

    @Test
    void heightReRangesCornerRadiusAndWidthAndTheHudFollows() throws Exception {
        // Height 30 caps the radius at 30 / 2 = 15, so typing 40 is clamped to 15; lowering the
        // height to 20 then re-clamps it to 10.
        assertEquals("15", act("Corner radius", "Height=30", "Corner radius=40"));
        assertEquals("10", act("Corner radius", "Height=20"));
        // Height 200 pushes the width up to 200, and the HUD manager must hold the same three
        // numbers.
        assertEquals("200", act("Width", "Height=200"));
        var hud = HudRendererManager.getInstance();
        assertEquals(List.of(200, 200, 10), List.of(hud.getWidth(), hud.getHeight(), hud.getCornerRadius()));
        act("Width", "reset:Corner radius");
        assertEquals(8, ClientConfigDefinition.hudCornerRadius.get());
    }

    @Test
    void layoutRules() {
        var stored = new AtomicInteger(5);
        var option = new DynamicIntegerOption(new Context(), "radius", stored::get, stored::set);
        option.setOnChanged(() -> stored.set(-1));
        option.setRange(0, 10);
        option.create(new LinearLayout(new Context()));
        // 5 already lies inside 0..8, so nothing is committed and onChanged, which would store -1,
        // never runs.
        option.updateRange(0, 8, 1);
        assertEquals(5, stored.get());

        ClientConfigDefinition.hudCornerRadius.set(30);
        var hud = HudRendererManager.getInstance();
        hud.updateLayoutFromConfig();
        // With the default height of 44, the stored 30 is capped to 22.
        hud.refreshStyle();
        assertEquals(22, hud.getCornerRadius());
    }

    @Test
    void restartAndStopTheBinaryApiServer() throws Exception {
        assertEquals("[Stop]", act("Binary API server status: running", "Binary API server path=" + executable("exec sleep 30"), "Restart"));
        assertEquals("[Stop]", act("Binary API server status: stopped", "Stop"));
    }

    @Test
    void apiServerRules() throws Exception {
        var listeners = Register.getApiStatusListeners();
        var count = listeners.size();
        // Detaching the page must remove the one listener it added.
        close();
        assertEquals(count - 1, listeners.size());

        // A blank path cannot be started, so the status is FAILED.
        ServerConfigDefinition.serverApiBinaryExecutablePath.set(" ");
        Register.restartApiServer();
        assertEquals(FAILED, Register.getBinaryApiServerStatus());

        var told = new LinkedBlockingQueue<Object>();
        listeners.add(told::add);
        ServerConfigDefinition.serverApiBinaryExecutablePath.set(executable("exit 0"));
        Register.restartApiServer();
        // The script exits at once, so the listener sees RUNNING and then STOPPED from the exit
        // callback.
        assertEquals(List.of(RUNNING, STOPPED), List.of(told.poll(9, TimeUnit.SECONDS), told.poll(9, TimeUnit.SECONDS)));
        listeners.clear();
    }
}
