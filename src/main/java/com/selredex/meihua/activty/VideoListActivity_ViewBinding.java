/*
 * Binds VideoListActivity's top bar, list and banner container by id. A missing or mistyped view
 * fails the bind with the quoted field name.
 */
package com.selredex.meihua.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VideoListActivity_ViewBinding implements Unbinder {
  /**
   * The top bar goes into topBarLayout, the name this activity uses, unlike topBar in the other
   * pages.
   */
  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBarLayout'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the target.
  }
}
