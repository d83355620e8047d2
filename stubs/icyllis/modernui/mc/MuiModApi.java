// Stand-in for Modern UI's MuiModApi: one UI thread, and screens showing a fragment's view.
package icyllis.modernui.mc;

import icyllis.modernui.fragment.Fragment;
import icyllis.modernui.view.LayoutInflater;
import icyllis.modernui.view.View;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.minecraft.class_437;

public class MuiModApi {
    private static final MuiModApi INSTANCE = new MuiModApi();
    private static final ExecutorService UI_THREAD = Executors.newSingleThreadExecutor(task -> {
        var thread = new Thread(task, "UI thread");
        thread.setDaemon(true);
        return thread;
    });

    public static MuiModApi get() {
        return INSTANCE;
    }

    public static void postToUiThread(Runnable action) {
        UI_THREAD.execute(action);
    }

    /**
     * The callback and previous screen are ignored here, unlike in Modern UI, which uses them.
     */
    public class_437 createScreen(Fragment fragment, ScreenCallback callback, class_437 previousScreen) {
        return new FragmentScreen(fragment);
    }

    @RequiredArgsConstructor
    public static class FragmentScreen extends class_437 {
        private final Fragment fragment;
        @Getter
        private View view;

        @Override
        public void method_25426() {
            view = fragment.onCreateView(new LayoutInflater(), null, null);
        }

        @Override
        public void method_25432() {
            view.dispatchDetachedFromWindow();
        }
    }
}
