/*
 * Assigns MobanFragment's top bar and list from the inflated view and clears them on unbind;
 * findRequiredViewAsType throws if either id is absent or if the view has another type.
 */
package com.selredex.meihua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MobanFragment_ViewBinding implements Unbinder {
    private MobanFragment target;

    public MobanFragment_ViewBinding(MobanFragment mobanFragment, View view) {
        this.target = mobanFragment;
        mobanFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        mobanFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MobanFragment target = this.target;
        // The first unbind nulls target, so a second call throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBar = null;
        target.list = null;
    }
}
