/*
 * Lists the lessons from LessonModel.getMoreLessons and opens the tapped lesson's video list,
 * gating access through the flow in BaseAdActivity. A tap stores the lesson in selectedLesson. If
 * AdConfig.isVip is set, the activity proceeds at once. Otherwise checkAccess runs, and proceed is
 * called later, after the ad-close event arrives. proceed consumes the stored lesson, so a second
 * call does nothing.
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
import com.selredex.meihua.ad.AdConfig;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.adapter.LessonAdapter;
import com.selredex.meihua.entity.LessonModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class VideoMoreActivity extends BaseAdActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
/**
 * Holds the tapped lesson while the asynchronous ad flow runs; null means no lesson is waiting to
 * open.
 */
private LessonModel selectedLesson;
    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        selectedLesson = (LessonModel) quickAdapter.getItem(position);
        if (AdConfig.isVip) {
            proceed();
            return;
        }
        checkAccess();
    }

    @Override
    protected int getLayoutId() {
        // This is the same layout VideoListActivity uses, and it provides the list, topbar and
        // bannerView ids bound here.
        return R.layout.activity_video_list;
    }

    @Override
    protected void proceed() {
        // Guards against proceed running when no tap is pending.
        if (selectedLesson != null) {
            OssVideosActivity.start(this, selectedLesson.getTag(), selectedLesson.getTitle());
            // Clearing the lesson means one tap opens at most one OssVideosActivity.
            selectedLesson = null;
        }
    }


    @Override
    protected void init() {
        topBarLayout.setTitle("热门教程");
        topBarLayout.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        List<LessonModel> lessons = LessonModel.getMoreLessons();
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<?, ?> adapter = new LessonAdapter(lessons);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener( this::onItemClick);

        //增加广告部分
        showBannerAd(bannerView);
    }
}
