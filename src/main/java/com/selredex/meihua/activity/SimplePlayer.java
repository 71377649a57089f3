/*
 * Plays a single video whose title and URL come from the extras that start() puts on the intent.
 * initPlayer sets the top bar title and back button, then sets up the native player with a
 * TxVideoPlayerController titled the same way and starts playback at once. Below it, a banner ad
 * is shown. Leaving the screen releases the player through NiceVideoPlayerManager, and the back
 * key first leaves full screen.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.ad.BaseAdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

@SuppressLint("NonConstantResourceId")
public class SimplePlayer extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        initPlayer();

        showBannerAd(bannerView);
    }

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick());

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Starts from the beginning rather than resuming from a position the player may have
        // stored.
        videoPlayer.continueFromLastPosition(false);
        videoPlayer.start();
    }

    public static void start(Context context, String title, String videoUrl) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", videoUrl);
        context.startActivity(intent);
    }

    private void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class destroys the activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        //返回键先交给播放器处理
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
