/*
 * Runs the configured binary API server as a child process and reports its state: restartApiServer
 * stops any current child, launches the executable with the game's standard streams and sets
 * RUNNING, or FAILED if it cannot start, while stopApiServer and the child's own exit set STOPPED.
 * Each change goes through setStatus, which stores it and tells every listener.
 */
package indi.etern.musichud.server.api;

import indi.etern.musichud.server.config.ServerConfigDefinition;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

public class ServerApiMeta {
    @Slf4j
    public static class Register {
        @Getter
        private static volatile BinaryApiServerStatus binaryApiServerStatus = BinaryApiServerStatus.STOPPED;
        @Getter
        private static final List<Consumer<BinaryApiServerStatus>> apiStatusListeners = new CopyOnWriteArrayList<>();
        /**
         * Cleared before destroy, so the stopped child's exit callback fails its identity check
         * and STOPPED is reported only once.
         */
        private static volatile Process process;

        static {
            // the binary API server does not outlive the game
            Runtime.getRuntime().addShutdownHook(new Thread(Register::stopApiServer));
        }

        public static synchronized void stopApiServer() {
            var running = process;
            if (running != null) {
                process = null;
                running.destroy();
                // Waits for the exit, so a restart never has two children running.
                running.onExit().join();
                setStatus(BinaryApiServerStatus.STOPPED);
            }
        }

        public static synchronized void restartApiServer() {
            stopApiServer();
            try {
                // a blank path fails to start too
                var started = new ProcessBuilder(ServerConfigDefinition.serverApiBinaryExecutablePath.get()).inheritIO().start();
                process = started;
                setStatus(BinaryApiServerStatus.RUNNING);
                started.onExit().thenRun(() -> {
                    // A child that was already replaced or stopped fails this check, so its late
                    // exit leaves the newer status alone.
                    if (process == started) {
                        process = null;
                        setStatus(BinaryApiServerStatus.STOPPED);
                    }
                });
            } catch (IOException e) {
                log.warn("Failed to start the binary API server: {}", e.getMessage());
                setStatus(BinaryApiServerStatus.FAILED);
            }
        }

        private static void setStatus(BinaryApiServerStatus status) {
            binaryApiServerStatus = status;
            // Listeners run on the caller's thread; for an exit, that is the thread completing
            // onExit.
            apiStatusListeners.forEach(listener -> listener.accept(status));
        }

        public enum BinaryApiServerStatus {
            STOPPED, RUNNING, FAILED;

            public String i18nKey() {
                // RUNNING gives music_hud.text.binaryApiStatus.running.
                return "music_hud.text.binaryApiStatus." + name().toLowerCase();
            }
        }
    }
}
