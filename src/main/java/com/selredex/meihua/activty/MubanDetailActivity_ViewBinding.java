/*
 * Connects MubanDetailActivity's topbar, title and description text views, image view and banner
 * container to views in source by id and type, throwing when one is missing. collectBtn and
 * downBtn are not set here; the activity finds those itself in init. unbind clears the same five
 * fields and refuses a second call.
 */
package com.selredex.meihua.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MubanDetailActivity_ViewBinding implements Unbinder {
    private MubanDetailActivity target;

    public MubanDetailActivity_ViewBinding(MubanDetailActivity target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MubanDetailActivity target = this.target;
        // Clearing target just below makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topbar = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.iv = null;
        target.bannerView = null;
    }
}
