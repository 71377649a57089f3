/*
 * Shows every OssFile row stored locally through LitePal as a tappable list, loads a banner ad,
 * and plays the tapped file. init wires the back button, adapter, click handler and empty view.
 * onItemClick turns the tapped record's file id into a URL through OssManager and hands the file
 * name and URL to SimplePlayer.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.meihua.R;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.adapter.OssFileAdapter;
import com.selredex.meihua.util.oss.OssFile;
import com.selredex.meihua.util.oss.OssManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class VideoListActivity extends BaseAdActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        // The cast relies on OssFileAdapter holding OssFile items, and position comes straight
        // from the adapter's click callback.
        OssFile model = (OssFile) quickAdapter.getItem(position);
        String path = OssManager.getInstance().getFileUrl(model.getFileId());
        SimplePlayer.start(this, model.getFileName(), path);
    }

    @Override
    protected int getLayoutId() {
        // This layout is shared with VideoMoreActivity, and it must contain the list, topbar and
        // bannerView ids that the binding looks up.
        return R.layout.activity_video_list;
    }

    @Override
    protected void init() {
        topBarLayout.setTitle("课程收藏");
        topBarLayout.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        list.setLayoutManager(new LinearLayoutManager(this));
        // findAll loads every stored OssFile row at once. An empty table leaves the adapter with
        // no items, so the empty_view layout set below is shown.
        BaseQuickAdapter<?, ?> adapter = new OssFileAdapter(LitePal.findAll(OssFile.class));
        adapter.setOnItemClickListener( this::onItemClick);
        list.setAdapter(adapter);
        // The adapter shows this layout in place of rows whenever its data list is empty.
        adapter.setEmptyView(R.layout.empty_view);

        //广告部分
        showBannerAd(bannerView);
    }


}
