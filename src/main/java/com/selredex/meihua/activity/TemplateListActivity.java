/*
 * Shows a paged two-column grid of templates for the categoryItemId passed to start(). Pulling at
 * the top reloads page 1 and pulling at the bottom asks for the next page. Tapping an item opens
 * MubanDetailActivity with that item as JSON. The first load goes through loadFirstPage, which
 * appends to the empty list. Pull loads go through requestPage and onPageLoaded, which replace or
 * append depending on loadingMore, and which finish the stored pullAction so the pull layout can
 * settle.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.selredex.meihua.R;
import com.selredex.meihua.adapter.MobanAdapter;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.decoration.GridSpacingItemDecoration;
import com.selredex.meihua.entity.MubanEntityRsp;
import com.selredex.meihua.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import rxhttp.wrapper.param.RxHttp;

@SuppressLint("NonConstantResourceId")
public class TemplateListActivity extends BaseAdActivity {

    @BindView(R.id.pull_layout)
    QMUIPullLayout mPullLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private MobanAdapter adapter;

    /**
     * The latest pull in progress; the paged handlers finish it after each response. loadFirstPage
     * was not started by a pull, so its handlers leave this alone.
     */
    private QMUIPullLayout.PullAction pullAction;

    /**
     * 请求页码 从1开始
     */
    private String page = "1";

    private String categoryId = "";

    /**
     * True for a bottom pull: the response is appended, and a failure rolls page back. False for a
     * top pull: the list is replaced.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_ui;
    }

    @Override
    protected void init() {
        categoryId = getIntent().getStringExtra("categoryItemId");
        String title = getIntent().getStringExtra("title");

        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick());

        setupList();
        loadFirstPage();

        showBannerAd(bannerView);
    }

    private void setupList() {
        mPullLayout.setActionListener(this::onPullAction);

        adapter = new MobanAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter,view,position));

        list.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns, with spacing of 24dp and 14dp converted to pixels.
        list.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(this, 24), QMUIDisplayHelper.dp2px(this, 14)));
        list.setAdapter(adapter);
    }

    private void onPullAction(QMUIPullLayout.PullAction action) {
        pullAction = action;
        if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_TOP) {
            reloadFirstPage();
        } else if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
            loadNextPage();
        }
    }

    private void loadFirstPage() {
        showLoading("加载中...");
        // The URL carries fixed filters, including 20 items per page. page is always 1 here, and
        // the category is added as categoryItemId.
        RxHttp.get(getString(R.string.templates_base_url) + "/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .add("page", 1)
            .add("categoryItemId",categoryId)
                .asClass(MubanEntityRsp.class)
                .to(RxLife.to(this))
                .subscribe(this::onFirstPageLoaded, this::onFirstPageFailed);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        MubanEntityVo item = adapter.getItem(position);
        Intent intent = new Intent(this, MubanDetailActivity.class);
        // Serialized with Gson into the "entity" extra that MubanDetailActivity parses back.
        intent.putExtra("entity", new Gson().toJson(item));
        startActivity(intent);
    }

    private void onFirstPageLoaded(MubanEntityRsp rsp) throws Throwable {
        hideLoading();
        List<MubanEntityVo> entities = rsp.getData();
        // null means the category has no templates: the list stays empty
        if (entities != null) {
            adapter.addData(entities);
        }
    }

    private void onFirstPageFailed(Throwable throwable) throws Throwable {
        hideLoading();
        showFailTip(topBar, "请求失败，请重试");
    }

    /**
     * 刷新第一页
     */
    private void reloadFirstPage() {
        loadingMore = false;
        page = "1";
        // page resets to "1" so the next bottom pull asks for page 2.
        requestPage("1", categoryId);
    }

    /**
     * 上拉加载下一页
     */
    private void loadNextPage() {
        loadingMore = true;
        if (page == null) {
            page = "1";
        } else {
            // Example: after page "3" has loaded, a bottom pull asks for "4".
            page = String.valueOf(Integer.parseInt(page) + 1);
        }
        requestPage(page, categoryId);
    }

    public void requestPage(String page, String categoryId) {
        showLoading("加载中...");

        RxHttp.get(getString(R.string.templates_base_url) + "/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
            .add("page",page)
            .add("categoryItemId",categoryId)
                .asClass(MubanEntityRsp.class)
                .to(RxLife.to(this))
                .subscribe(this::onPageLoaded, this::onPageFailed);
    }

    private void onPageLoaded(MubanEntityRsp rsp) throws Throwable {
        hideLoading();
        if (pullAction != null) {
            mPullLayout.finishActionRun(pullAction);
        }

        List<MubanEntityVo> entities = rsp.getData();
        if (entities == null) {
            showInfoTip(topBar, "没有更多数据了");
        } else {
            // Example: pages 1 and 2 shown, and page 3 arrives; it is appended. A top pull's page
            // 1 replaces the whole list instead.
            if (loadingMore) {
                adapter.addData(entities);
            } else {
                adapter.setList(entities);
            }
        }
    }

    private void onPageFailed(Throwable throwable) throws Throwable {
        hideLoading();
        if (pullAction != null) {
            mPullLayout.finishActionRun(pullAction);
        }
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (loadingMore) {
            // Example: if page "4" fails, page goes back to "3", so the next bottom pull asks for
            // "4" again.
            page = String.valueOf(Integer.parseInt(page) - 1);
        }
        showFailTip(topBar, "请求失败，请重试");
    }

    private void onBackClick() {
        finish();
    }

    /**
     * The extras match what init reads: categoryItemId for the request and title for the top bar.
     */
    public static void start(Context context, String categoryItemId, String title) {
        Intent intent = new Intent(context, TemplateListActivity.class);
        intent.putExtra("categoryItemId", categoryItemId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
