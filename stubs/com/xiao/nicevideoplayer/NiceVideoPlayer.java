// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): the library is not served by the
// registry. Plays the URL with android.media.MediaPlayer on a TextureView.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Video view. setUp(url, headers) sets the source, start() plays (or resumes), release() releases.
 * A video left part-way (released while playing or paused) resumes from that point next time,
 * unless continueFromLastPosition(false) was called. isFullScreen() tells whether the player is in
 * full screen, exitFullScreen() leaves full screen.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "NiceVideoPlayer";

    /** The platform MediaPlayer engine. */
    public static final int TYPE_NATIVE = 222;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    /** Last positions (ms) of videos left part-way, by URL. */
    private static final Map<String, Integer> POSITIONS = new HashMap<>();

    private final FrameLayout container;
    private TextureView textureView;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;

    private String url;
    private Map<String, String> headers;
    private int playerType;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean resumeFromLast = true;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The engine to use; the stand-in always plays with the platform MediaPlayer. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** Sets the video URL and the request headers (may be null); start() plays it. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController newController) {
        if (controller != null) {
            container.removeView(controller);
        }
        controller = newController;
        if (newController != null) {
            newController.setPlayer(this);
            container.addView(newController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            newController.onStateChanged(state);
        }
    }

    /** With false, plays this video from its beginning, not from where it was left last time. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        resumeFromLast = continueFromLastPosition;
    }

    public void start() {
        switch (state) {
            case STATE_IDLE:
            case STATE_ERROR:
                open();
                break;
            case STATE_PREPARING:
                playWhenReady = true;
                break;
            case STATE_PAUSED:
                mediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_COMPLETED:
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_PREPARING) {
            playWhenReady = false;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** True while in full screen. */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Shows the video over the whole activity content. */
    public void enterFullScreen() {
        Activity activity = activityOf(getContext());
        ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
        if (fullScreen || content == null) {
            return;
        }
        // Only the view moves to the activity content here, whereas the library's enterFullScreen
        // also hides the action bar and turns the activity to landscape, which this stub does not
        // do.
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    /** Leaves full screen; true when the player was in full screen. */
    public boolean exitFullScreen() {
        if (!fullScreen) {
            return false;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
        // Putting the view back is all that happens here, and unlike the library no orientation or
        // action bar is restored, since entering full screen changed neither.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        return true;
    }

    /** Releases the player (keeping the position of a video left part-way) and goes back to idle. */
    public void release() {
        if (mediaPlayer != null && url != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            try {
                // Positions are kept in a static in-memory map, so they last only while the
                // process lives, whereas the NiceVideoPlayer library writes them to
                // SharedPreferences, where they survive a restart of the app.
                POSITIONS.put(url, mediaPlayer.getCurrentPosition());
            } catch (IllegalStateException ignored) {
                // no position to keep
            }
        }
        exitFullScreen();
        releaseMediaPlayer();
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        setState(STATE_IDLE);
        NiceVideoPlayerManager.instance().clear(this);
    }

    private void open() {
        if (url == null || url.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        NiceVideoPlayerManager.instance().setCurrent(this);
        releaseMediaPlayer();
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playWhenReady = true;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        player.setOnPreparedListener(this::onPrepared);
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                POSITIONS.remove(url);
                setState(STATE_COMPLETED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                Log.w(TAG, "playback error " + what + "/" + extra + " for " + url);
                setState(STATE_ERROR);
            }
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url), headers);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            setState(STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + url, e);
            setState(STATE_ERROR);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        Integer last = resumeFromLast ? POSITIONS.get(url) : null;
        if (last != null && last > 0) {
            mp.seekTo(last);
        }
        if (playWhenReady) {
            mp.start();
            setState(STATE_PLAYING);
        } else {
            setState(STATE_PAUSED);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
    }

    private void setState(int newState) {
        state = newState;
        setKeepScreenOn(newState == STATE_PLAYING || newState == STATE_PREPARING);
        if (controller != null) {
            controller.onStateChanged(newState);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (surfaceTexture == null) {
            surfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else if (textureView != null && textureView.getSurfaceTexture() != surfaceTexture) {
            // re-attached (full screen in or out): keep drawing on the same texture
            textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // keep the texture while the player lives (release() releases it)
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
