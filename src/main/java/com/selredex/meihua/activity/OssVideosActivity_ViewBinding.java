/*
 * ButterKnife binding for OssVideosActivity. The constructor looks up the list, top bar, video
 * player, collect button and banner container by id in the given root and assigns them to the
 * activity's fields. It also connects the collect button's clicks to the activity's @OnClick
 * method onClick. unbind clears the same five fields and throws if it has already run, but does
 * not remove the click listener.
 */
package com.selredex.meihua.activity;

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


    public OssVideosActivity_ViewBinding(final OssVideosActivity activity, View view) {
        this.target = activity;
        activity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        activity.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        // The collect button is found as a plain View first, because it is both cast into the
        // field and given the click listener.
        View view1 = Utils.findRequiredView(view, R.id.collectBtn, "field 'collectBtn' and method 'onClick'");
        activity.collectBtn = Utils.castView(view1, R.id.collectBtn, "field 'collectBtn'", ImageButton.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap cannot save and then delete the row straight away.
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        OssVideosActivity target = this.target;
        // target is cleared on the next line, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.list = null;
        target.topBar = null;
        target.videoPlayer = null;
        target.collectBtn = null;
        target.bannerView = null;
    }
}
