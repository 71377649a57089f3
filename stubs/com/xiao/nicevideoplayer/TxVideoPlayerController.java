// Stand-in for NiceVideoPlayer's controller (com.xiao.nicevideoplayer): the library is not served
// by the registry.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The overlay on a NiceVideoPlayer: the title at the top, the play state in the middle and a
 * full-screen toggle at the bottom right. A tap pauses or resumes playback.
 */
public class TxVideoPlayerController extends FrameLayout {
    /**
     * Only a title, a state mark and a full-screen toggle are drawn here; the library's controller
     * also shows a thumbnail, a seek bar, and the position and duration.
     */
    private final TextView title;
    private final TextView state;
    private final TextView fullScreen;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        int pad = dp(12);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        state = new TextView(context);
        state.setTextColor(Color.WHITE);
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullScreen = new TextView(context);
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setPadding(pad, pad, pad, pad);
        fullScreen.setText("\u26F6");
        fullScreen.setOnClickListener(v -> {
            if (player != null) {
                if (player.isFullScreen()) {
                    player.exitFullScreen();
                } else {
                    player.enterFullScreen();
                }
            }
        });
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        // A tap here pauses or resumes playback; in the library a tap on the controller shows or
        // hides its top and bottom bars instead.
        setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        });
        onStateChanged(NiceVideoPlayer.STATE_IDLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                state.setText("\u2026");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                state.setText("");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                state.setText("\u26A0");
                break;
            default: // idle, paused, completed
                state.setText("\u25B6");
                break;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
