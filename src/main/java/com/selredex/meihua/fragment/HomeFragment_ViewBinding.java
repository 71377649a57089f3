/*
 * Assigns HomeFragment's top bar and list from the inflated view and clears them on unbind;
 * findRequiredViewAsType throws if either id is absent or if the view has another type.
 */
package com.selredex.meihua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        this.target = homeFragment;
        homeFragment.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        homeFragment.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The first unbind nulls target, so any second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topBar = null;
        target.list = null;
    }
}
