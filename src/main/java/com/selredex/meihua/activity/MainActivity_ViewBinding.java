package com.selredex.meihua.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * Fills viewPager, tabSegment and bannerView. The layout ids pager, tabs and bannerView must exist
 * with these view types.
 */
public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.viewPager = Utils.c(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.tabSegment = Utils.c(source, R.id.tabs, "field 'tabSegment'", QMUITabSegment.class);
        target.bannerView = Utils.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }
}
