/*
 * Connects OssVideosActivity's list, top bar, video player, collect button and banner container to
 * views in source, throwing when a required id is missing or has the wrong type. The collect
 * button also gets a DebouncingOnClickListener that forwards its clicks to target.onClick, which
 * drops rapid repeat taps. unbind nulls the five fields and the stored target, and throws if it is
 * called twice.
 */
package com.selredex.meihua.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class OssVideosActivity_ViewBinding implements Unbinder {
    private OssVideosActivity target;

    public OssVideosActivity_ViewBinding(OssVideosActivity target, View source) {
        this.target = target;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        // The view is fetched untyped first, so one lookup serves both the cast field and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.collectBtn, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = Utils.castView(view, R.id.collectBtn, "field 'collectBtn'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The listener calls the constructor's target parameter, not this.target, so
                // clearing the field in unbind does not detach it.
                target.onClick(v);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        OssVideosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.list = null;
        target.topBar = null;
        target.videoPlayer = null;
        target.collectBtn = null;
        target.bannerView = null;
    }
}
