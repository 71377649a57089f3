/*
 * Binds the four view fields TemplateListActivity uses by their layout ids, including the pull
 * layout that drives refresh and load-more. Each lookup fails with the quoted field name when a
 * view is missing or has another type, so a layout that drops an id fails as soon as the page
 * binds.
 */
package com.selredex.meihua.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selredex.meihua.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

public class TemplateListActivity_ViewBinding implements Unbinder {
  public TemplateListActivity_ViewBinding(TemplateListActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'mPullLayout'", QMUIPullLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Bound views stay on the target.
  }
}
