/*
 * Keeps a volatile playing flag that reset clears to false.
 */
package indi.etern.musichud.client.services;

public class MusicService {
    public static class RegisterImpl {
        private static volatile boolean playing;

        public static void reset() {
            playing = false;
        }
    }
}
