/*
 * Paged two-column grid of templates for one category, fetched with RxHttp and tied to this
 * activity's lifecycle through RxLife. init reads the category id and title, builds the pull
 * layout and grid, then loads page 1. Pulling from the top reloads page 1, and pulling from the
 * bottom asks for the next page. The pull handlers set page, loadMore and pendingPullAction before
 * requestPage. onPageLoaded and onPageError read them to end the pull, to append or replace items,
 * and to roll back the page on failure.
 */
package com.selredex.meihua.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selredex.meihua.R;
import com.selredex.meihua.adapter.TemplateAdapter;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.decoration.GridSpacingItemDecoration;
import com.selredex.meihua.entity.MubanEntityRsp;
import com.selredex.meihua.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.google.gson.Gson;

/**
 * 所有模板的列表，点击条目后传递参数进入下一级界面
 * <p>
 * 这里使用了下拉刷新以及加载下一页的能力
 */
public class TemplateListActivity extends BaseActivity {

    //上一个传递过来的参数，分类商品id
    private String categoryItemId = "";
    //分页记录，默认就是首页
    private String page = "1";
    /**
     * True while the latest request came from loadNextPage, so results are appended and a failure
     * steps page back; reloadFirstPage sets it false.
     */
    private boolean loadMore = false;
    /**
     * The pull action that started the current request, kept so the response callbacks can end
     * that same indicator.
     */
    private QMUIPullLayout.PullAction pendingPullAction;

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.pull_layout)
    QMUIPullLayout mPullLayout;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private TemplateAdapter adapter;

    /**
     * Initial load from init. It reports to showFirstPage, which appends, and leaves page at "1",
     * so the first pull-up requests page 2.
     */
    private void requestFirstPage() {
        showLoading("加载中...");
        RxHttp.get("https://api.template.example/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .add("page", 1)
                .add("categoryItemId", this.categoryItemId)
                .asClass(MubanEntityRsp.class)
                .to(RxLife.to(this))
                .subscribe(this::showFirstPage, this::showFirstPageError);
    }

    private void setupList() {
        mPullLayout.setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(QMUIPullLayout.PullAction action) {
                // Stored before the request starts so whichever callback answers can call
                // finishActionRun on it.
                pendingPullAction = action;
                if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_TOP) {
                    //下拉刷新，重新加载首页
                    reloadFirstPage();
                } else if (action.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    //页面滑倒底部，进行下一页的加载工作
                    loadNextPage();
                }
            }
        });
        adapter = new TemplateAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item comes from the activity's typed adapter rather than the callback's
                // wildcard one, so no cast is needed. It is serialized with Gson into the "entity"
                // extra.
                MubanEntityVo vo = TemplateListActivity.this.adapter.getItem(position);
                Intent intent = new Intent(TemplateListActivity.this, MubanDetailActivity.class);
                intent.putExtra("entity", new Gson().toJson(vo));
                startActivity(intent);
            }
        });
        list.setLayoutManager(new GridLayoutManager(this, 2));
        // Two columns to match the layout manager; the spacing values are given in dp and
        // converted to pixels for the current screen.
        list.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(this, 24), QMUIDisplayHelper.dp2px(this, 14)));
        list.setAdapter(adapter);
    }

    private void showFirstPage(MubanEntityRsp rsp) {
        hideLoading();
        List<MubanEntityVo> data = rsp.getData();
        // null means the category has no templates: the list stays empty
        if (data != null) {
            adapter.addData(data);
        }
    }

    /**
     * Only a tip is shown; page stays "1" and the grid stays empty until the user pulls down.
     */
    private void showFirstPageError(Throwable e) {
        hideLoading();
        showErrorTip(topBar, "请求失败，请重试");
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Handles replies to requestPage. A null data list shows a tip and leaves the items alone, and
     * page keeps its advanced value. For example, an empty reply for page 3 leaves page at "3", so
     * the next pull-up requests 4. With data, a load-more appends and a refresh replaces
     * everything through setList.
     */
    private void onPageLoaded(MubanEntityRsp rsp) {
        hideLoading();
        if (pendingPullAction != null) {
            mPullLayout.finishActionRun(pendingPullAction);
        }
        List<MubanEntityVo> data = rsp.getData();

        if (data == null) {
            showInfoTip(topBar, "没有更多数据了");
        } else {
            if (loadMore) {
                adapter.addData(data);
            } else {
                adapter.setList(data);
            }
        }
    }

    private void onPageError(Throwable e) {
        hideLoading();
        if (pendingPullAction != null) {
            mPullLayout.finishActionRun(pendingPullAction);
        }
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (loadMore) {
            // For example, "3" goes back to "2", and the next loadNextPage raises it to "3" again.
            page = String.valueOf(Integer.parseInt(page) - 1);
        }
        showErrorTip(topBar, "请求失败，请重试");
    }

    private void loadNextPage() {
        loadMore = true;
        // The counter is a decimal string parsed on each step, e.g. "1" becomes "2"; a null value
        // restarts at "1".
        page = page == null ? "1" : String.valueOf(Integer.parseInt(page) + 1);
        requestPage(page, categoryItemId);
    }

    private void reloadFirstPage() {
        loadMore = false;
        // Resetting here makes the next pull-up after a refresh ask for page 2.
        page = "1";
        requestPage("1", categoryItemId);
    }

    /**
     * These extra keys must match the ones read in init.
     */
    public static void startTemplateList(Context context, String categoryItemId, String title) {
        Intent intent = new Intent(context, TemplateListActivity.class);
        intent.putExtra("categoryItemId", categoryItemId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_ui;
    }

    @Override
    protected void init() {
        // This overwrites the empty default; a missing extra sets it to null.
        this.categoryItemId = getIntent().getStringExtra("categoryItemId");
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        setupList();
        requestFirstPage();
        showBanner(bannerView);
    }

    /**
     * Shared by refresh and load-more. The page and category are added as query parameters next to
     * the fixed ones in the address, and the reply goes to onPageLoaded or onPageError.
     */
    public void requestPage(String page, String categoryItemId) {
        showLoading("加载中...");
        RxHttp.get("https://api.template.example/v1/goods/lists?categoryId=3&endGold=0&goodsColor=&num=20&order=recommendTime&search=&startGold=0")
                .add("page", page)
                .add("categoryItemId", categoryItemId)
                .asClass(MubanEntityRsp.class)
                .to(RxLife.to(this))
                .subscribe(this::onPageLoaded, this::onPageError);
    }
}
