package com.selredex.meihua.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the topbar id to the field topBarLayout, plus list and bannerView. These names must stay
 * in step with the fields declared in MobanCollectActivity.
 */
public class MobanCollectActivity_ViewBinding implements Unbinder {
    public MobanCollectActivity_ViewBinding(MobanCollectActivity target, View source) {
        target.topBarLayout = Utils.c(source, R.id.topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
        target.list = Utils.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.bannerView = Utils.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }
}
