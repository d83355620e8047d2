// The example: plays Fabric, Mod Menu, Minecraft and the player, as the README says.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import icyllis.modernui.mc.MuiModApi;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.Button;
import icyllis.modernui.widget.EditText;
import icyllis.modernui.widget.TextView;
import indi.etern.musichud.client.ui.hud.HudRendererManager;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        var screen = openConfigScreen();
        for (var action : args) {
            act(screen.getView(), action);
        }
        waitForUiThread();
        print(screen.getView());
        System.out.println(HudRendererManager.getInstance() + "\nSent to the game server: " + ClientPlayNetworking.getSent());
        screen.method_25432();
        class_156.method_27958().submit(() -> {}).get();
    }

    public static MuiModApi.FragmentScreen openConfigScreen() throws Exception {
        var entrypoints = JsonParser.parseReader(new InputStreamReader(ExampleHost.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        ((ClientModInitializer) entrypoint(entrypoints, "client")).onInitializeClient();
        // Mod Menu passes its own screen as the parent here; this host passes null.
        var screen = (MuiModApi.FragmentScreen) ((ModMenuApi) entrypoint(entrypoints, "modmenu")).getModConfigScreenFactory().create(null);
        screen.method_25426();
        return screen;
    }

    private static Object entrypoint(JsonObject entrypoints, String key) throws Exception {
        // Only the first listed class is built, with its no-argument constructor, while Fabric
        // Loader loads every entrypoint listed under the key.
        return Class.forName(entrypoints.getAsJsonArray(key).get(0).getAsString()).getConstructor().newInstance();
    }

    public static void act(View page, String action) {
        var reset = action.startsWith("reset:");
        var parts = action.substring(reset ? 6 : 0).split("=", 2);
        var row = Objects.requireNonNull(find(page, parts[0]), "nothing is titled " + parts[0]);
        if (reset) {
            row.get(2).performClick();
        } else if (row.get(0) instanceof Button button) {
            button.performClick();
        } else if (parts.length == 1) {
            row.get(1).performClick();
        } else if (row.get(1) instanceof EditText field) {
            field.requestFocus();
            field.setText(parts[1]);
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.KEY_ENTER));
        } else {
            for (int i = 0; i < 16 && !text(row.get(1)).equals("[" + parts[1] + "]"); i++) {
                row.get(1).performClick();
            }
        }
    }

    // the view titled so and the views after it in its row
    public static List<View> find(View view, String title) {
        var children = children(view);
        for (int i = 0; i < children.size(); i++) {
            var found = children.get(i) instanceof TextView text && text.getText().toString().equals(title)
                    ? children.subList(i, children.size()) : find(children.get(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<View> children(View view) {
        return view instanceof ViewGroup group ? IntStream.range(0, group.getChildCount()).mapToObj(group::getChildAt).toList() : List.of();
    }

    public static String text(View view) {
        return view instanceof Button button ? "[" + button.getText() + "]" : ((TextView) view).getText().toString();
    }

    public static void print(View view) {
        var children = children(view);
        if (children.stream().allMatch(TextView.class::isInstance)) {
            System.out.println((children.isEmpty() ? List.of(view) : children).stream().map(ExampleHost::text).collect(Collectors.joining(" | ")));
        } else {
            children.forEach(ExampleHost::print);
        }
    }

    public static void waitForUiThread() throws InterruptedException {
        var done = new CountDownLatch(1);
        MuiModApi.postToUiThread(done::countDown);
        done.await();
    }
}
