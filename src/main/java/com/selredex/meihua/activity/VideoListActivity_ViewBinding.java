/*
 * Binds the top bar, list and banner container of VideoListActivity by resource id into its
 * fields. findRequiredViewAsType fails at once if any id is missing or has the wrong view type,
 * and unbind clears nothing.
 */
package com.selredex.meihua.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VideoListActivity_ViewBinding implements Unbinder {

  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);

  }

  @Override
  public void unbind() {
  }
}
