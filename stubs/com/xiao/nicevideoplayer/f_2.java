// Stand-in for NiceVideoPlayer's player manager (obfuscated name com.xiao.nicevideoplayer.f_2 kept
// as the callers use it): the library is not served by the registry.
package com.xiao.nicevideoplayer;

/** Keeps the one player that is playing: a() is the instance, b() releases that player. */
public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private NiceVideoPlayer current;

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }

    /** Releases the current player, if any. */
    public void b() {
        NiceVideoPlayer player = current;
        current = null;
        if (player != null) {
            player.G();
        }
    }

    /** A player that starts becomes current; the one before it is released. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != player) {
            NiceVideoPlayer previous = current;
            current = player;
            if (previous != null) {
                previous.G();
            }
        }
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
