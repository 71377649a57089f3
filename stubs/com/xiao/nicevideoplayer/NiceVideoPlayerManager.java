// Stand-in for NiceVideoPlayer's player manager: the library is not served by the registry.
package com.xiao.nicevideoplayer;

/** Keeps the one player that is playing: instance() is the manager, releaseNiceVideoPlayer() releases that player. */
public final class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    /** Releases the current player, if any. */
    public void releaseNiceVideoPlayer() {
        NiceVideoPlayer player = current;
        current = null;
        if (player != null) {
            player.release();
        }
    }

    /** A player that starts becomes current; the one before it is released. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != player) {
            NiceVideoPlayer previous = current;
            current = player;
            if (previous != null) {
                previous.release();
            }
        }
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
