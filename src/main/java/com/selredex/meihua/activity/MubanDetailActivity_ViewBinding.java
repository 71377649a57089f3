/*
 * ButterKnife binding for MubanDetailActivity. The constructor looks up the top bar, both text
 * views, the cover image and the banner container by id in the given root and assigns them to the
 * activity's fields. unbind clears those same fields. The collect icon and the download button are
 * not bound here, which is why the activity finds them itself in init.
 */
package com.selredex.meihua.activity;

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


    public MubanDetailActivity_ViewBinding(final MubanDetailActivity activity, View view) {
        this.target = activity;
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.tvDesc = Utils.findRequiredViewAsType(view, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        activity.coverImage = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MubanDetailActivity target = this.target;
        // Clearing target on the next line makes a second unbind throw here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topbar = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.coverImage = null;
        target.bannerView = null;
    }
}
