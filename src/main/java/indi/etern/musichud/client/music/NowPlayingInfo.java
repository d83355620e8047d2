/*
 * Singleton holding the playing track; stop clears it, and volatile lets other threads see the
 * change.
 */
package indi.etern.musichud.client.music;

import lombok.Getter;

public class NowPlayingInfo {
    @Getter
    private static final NowPlayingInfo instance = new NowPlayingInfo();
    private volatile String playingTrack;

    public void stop() {
        playingTrack = null;
    }
}
