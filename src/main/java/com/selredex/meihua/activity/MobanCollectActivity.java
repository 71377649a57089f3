/*
 * Shows the templates the user has collected in a three-column grid with a banner ad, read from
 * LitePal once in init. Tapping a cell serialises that template to JSON with Gson and passes it to
 * MubanDetailActivity under the "entity" extra.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.meihua.R;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.adapter.MobanAdapter;
import com.selredex.meihua.decoration.GridSpacingItemDecoration;
import com.selredex.meihua.entity.MubanEntityVo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.gson.Gson;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class MobanCollectActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private MobanAdapter adapter;

    @Override
    protected int getLayoutId() {
        // Reuses the activity_video_list layout, which must contain the topbar, list and
        // bannerView ids.
        return R.layout.activity_video_list;
    }

    @Override
    protected void init() {
        topBarLayout.setTitle("模版收藏");
        topBarLayout.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // The span count of 3 is repeated in the spacing decoration, so change both together.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.addItemDecoration(new GridSpacingItemDecoration(3, 16, 16));
        adapter = new MobanAdapter();
        // Loads only the rows with collectionFlag 1; a downloaded-only row is not a favourite.
        adapter.setNewInstance(LitePal.where("collectionFlag = ?", "1").find(MubanEntityVo.class));
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        list.setAdapter(adapter);
        // The adapter shows this layout whenever the query returns no collected rows.
        adapter.setEmptyView(R.layout.empty_view);
        showBannerAd(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the adapter field, not the listener's parameter. The receiving activity must parse
        // the same JSON shape that Gson writes for MubanEntityVo.
        MubanEntityVo entity = this.adapter.getItem(position);
        Intent intent = new Intent(this, MubanDetailActivity.class);
        intent.putExtra("entity", new Gson().toJson(entity));
        startActivity(intent);
    }
}
