// Stand-in for Minecraft's Util: its background executor.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class class_156 {
    /**
     * One daemon thread here; Minecraft's background pool has several workers.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(task -> {
        var thread = new Thread(task, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService method_27958() {
        return BACKGROUND;
    }
}
