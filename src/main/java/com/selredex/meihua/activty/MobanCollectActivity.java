/*
 * Lists the saved template favourites in a three-column grid and opens the detail screen for the
 * one tapped. init wires the back button and queries LitePal for MubanEntityVo rows whose
 * collectionFlag is 1. It hands those rows to TemplateAdapter and, on a tap, serialises the item
 * to JSON under the "entity" extra, which MubanDetailActivity parses back. The query runs once in
 * init, so favourites changed on the detail screen appear only when this screen is created again.
 */
package com.selredex.meihua.activty;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.adapter.TemplateAdapter;
import com.selredex.meihua.decoration.GridSpacingItemDecoration;
import com.selredex.meihua.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 模版收藏
 */
public class MobanCollectActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private TemplateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void init() {
        topBarLayout.setTitle("模版收藏");

        topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Three columns here and three in the spacing decoration below; the two values are kept
        // equal.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.addItemDecoration(new GridSpacingItemDecoration(3, 16, 16));
        adapter = new TemplateAdapter();

        // Only rows with collectionFlag 1 are listed; a downloaded-only row is not a favourite.
        adapter.setNewInstance(LitePal.where("collectionFlag = ?", "1").find(MubanEntityVo.class));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int i) {
                // The item is read from the adapter at click time, so the index maps into the list
                // passed to setNewInstance.
                MubanEntityVo entity = adapter.getItem(i);
                Intent i_detail = new Intent(MobanCollectActivity.this, MubanDetailActivity.class);
                i_detail.putExtra("entity", new Gson().toJson(entity));
                startActivity(i_detail);
            }
        });
        list.setAdapter(adapter);
        // The adapter shows this layout when the favourites query returns no rows.
        adapter.setEmptyView(R.layout.empty_view);
        showBanner(bannerView);
    }
}
