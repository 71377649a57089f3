/*
 * Full-page player for one video whose title and URL arrive as Intent extras. startPlayer packs
 * the extras, and init reads them in setupPlayer. setupPlayer fills the top bar, sets up a native
 * NiceVideoPlayer with a TxVideoPlayerController, starts playback and then shows the banner.
 * onDestroy releases the player through NiceVideoPlayerManager.
 */
package com.selredex.meihua.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * 简单的直接播放视频的页面，不能播放更多视频了
 */
public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    private void setupPlayer() {
        // Both keys must match those written by startPlayer; a missing extra yields null, which is
        // passed on unchanged.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Passing false makes every opening start from the beginning instead of a remembered
        // position.
        videoPlayer.continueFromLastPosition(false);
        videoPlayer.start();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Static entry point used by other pages, such as VideoListActivity, so the extra keys live in
     * one class.
     */
    public static void startPlayer(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    @Override
    protected void init() {
        setupPlayer();
        showBanner(bannerView);
    }

    @Override
    protected void onDestroy() {
        // The player is released through the manager before the base teardown, so playback does
        // not outlive the page.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // While videoPlayer.isFullScreen() holds, back is given to the player and the page stays open.
        // Otherwise the base class handles back as usual.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }
    }

}
