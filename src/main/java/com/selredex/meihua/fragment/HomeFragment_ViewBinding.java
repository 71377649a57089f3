package com.selredex.meihua.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment_ViewBinding(HomeFragment homeFragment, View view) {
        homeFragment.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        homeFragment.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
    }
}
