package com.selredex.meihua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MobanFragment_ViewBinding implements Unbinder {
    public MobanFragment_ViewBinding(MobanFragment mobanFragment, View view) {
        mobanFragment.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        mobanFragment.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
    }
}
