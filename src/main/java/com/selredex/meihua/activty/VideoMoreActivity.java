/*
 * Shows the fixed lesson list from LessonModel.getMoreLessons and gates each lesson behind
 * AppState.unlocked. A tap stores the lesson in selectedLesson. When the app is already unlocked,
 * onUnlocked runs at once; otherwise requestUnlock is called. onUnlocked overrides the base class
 * hook and opens the stored lesson in OssVideosActivity whenever it runs.
 */
package com.selredex.meihua.activty;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.adapter.LessonAdapter;
import com.selredex.meihua.base.AppState;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.entity.LessonModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 热门教程的更多列表展示页面。
 */
@SuppressLint("NonConstantResourceId")
public class VideoMoreActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    /**
     * The lesson waiting to open; it links the tap to a later onUnlocked call and is cleared once
     * opened.
     */
    private LessonModel selectedLesson;

    @Override
    protected int getLayoutId() {
        // Reuses VideoListActivity's layout, which provides the same three ids.
        return R.layout.activity_video_list;
    }

    @Override
    protected void init() {
        topBarLayout.setTitle("热门教程");
        topBarLayout.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        List<LessonModel> lessons = LessonModel.getMoreLessons();
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<?, ?> adapter = new LessonAdapter(lessons);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClicked);
        showBanner(bannerView);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onItemClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        this.selectedLesson = (LessonModel) adapter.getItem(position);
        if (AppState.unlocked) {
            onUnlocked();
        } else {
            requestUnlock();
        }
    }

    @Override
    protected void onUnlocked() {
        // Without a pending tap nothing opens. Clearing the field after opening stops a repeated
        // call from opening the same lesson twice.
        if (selectedLesson != null) {
            //选择了课程
            OssVideosActivity.start(this, selectedLesson.getTag(), selectedLesson.getTitle());
            selectedLesson = null;
        }
    }
}
