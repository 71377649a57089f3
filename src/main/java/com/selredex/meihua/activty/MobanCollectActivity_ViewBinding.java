/*
 * Connects MubanCollectActivity's topbar, list and bannerView fields to views inside the given
 * source view by id and type. Binding fails if an id is missing or has the wrong type. unbind
 * nulls those fields and the stored target, and throws if it is called a second time.
 */
package com.selredex.meihua.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MobanCollectActivity_ViewBinding implements Unbinder {
    private MobanCollectActivity target;

    public MobanCollectActivity_ViewBinding(MobanCollectActivity target, View source) {
        this.target = target;
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MobanCollectActivity target = this.target;
        // Because target is cleared just below, a repeat call finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBarLayout = null;
        target.list = null;
        target.bannerView = null;
    }
}
