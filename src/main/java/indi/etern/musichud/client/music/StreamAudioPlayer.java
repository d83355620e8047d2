/*
 * Singleton owning one audio output line; stop halts, closes and drops it, so calling it again
 * does nothing.
 */
package indi.etern.musichud.client.music;

import javax.sound.sampled.SourceDataLine;
import lombok.Getter;

public class StreamAudioPlayer {
    @Getter
    private static final StreamAudioPlayer instance = new StreamAudioPlayer();
    private SourceDataLine line;

    public synchronized void stop() {
        if (line != null) {
            line.stop();
            line.close();
            line = null;
        }
    }
}
