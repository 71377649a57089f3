/*
 * Lists the OssFile records stored locally through LitePal and plays the one tapped. init sets the
 * top bar, loads all saved rows once and hands them to a VideoAdapter. A tap turns the file id
 * into a URL through OssManager and opens SimplePlayer with the file name as title. Rows are read
 * only in init, so records saved while the page is open appear only after it is reopened.
 */
package com.selredex.meihua.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.adapter.VideoAdapter;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.util.oss.OssFile;
import com.selredex.meihua.util.oss.OssManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 收藏的课程视频列表页面
 * 这里也就是一个简单的列表，点击后进入播放
 */
public class VideoListActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void init() {
        topBarLayout.setTitle("课程收藏");
        topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        // Every stored row is read with no filter, on the calling thread.
        List<OssFile> files = LitePal.findAll(OssFile.class);
        adapter = new VideoAdapter(files);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The callback's adapter has a wildcard type, so the item is cast back to OssFile.
                OssFile file = (OssFile) adapter.getItem(position);
                String url = OssManager.getInstance().getFileUrl(file.getFileId());
                SimplePlayer.startPlayer(VideoListActivity.this, file.getFileName(), url);
            }
        });
        list.setAdapter(adapter);
        // Shown in place of the list when no files have been saved.
        adapter.setEmptyView(R.layout.empty_view);
        showBanner(bannerView);
    }
}
