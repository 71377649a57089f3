/*
 * Shows downloaded templates in a vertical list and lets the user share or delete an item's local
 * file from a two-choice dialog. init builds the adapter and loads rows from the LitePal database
 * through reloadDownloads. A tap passes the adapter item to showOptionsDialog, and the chosen
 * option is handled in handleDialogChoice. After a delete, reloadDownloads runs again, so the list
 * is rebuilt from the database rather than edited in place.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.meihua.R;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.adapter.DownloadAdapter;
import com.selredex.meihua.entity.MubanEntityVo;
import com.selredex.meihua.util.FileUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class DownloadActivity extends BaseAdActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private DownloadAdapter adapter;
    private MubanEntityVo selectedEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void init() {
        topBar.setTitle("模板下载");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        adapter = new DownloadAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The list loads once here and is reloaded again only after a delete.
        reloadDownloads();
        showBannerAd(bannerView);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter field, not the listener's shadowing parameter; position
        // indexes the list last passed to setList.
        showOptionsDialog(this.adapter.getItem(position));
    }

    private void handleDialogChoice(MubanEntityVo entity, DialogInterface dialog, int which) {
        // which is the index into the options array built in showOptionsDialog: 0 shares, and any
        // other value (here only 1) deletes.
        if (which == 0) {
            this.selectedEntity = entity;
            FileUtils.shareFile(this, entity.getLocalFilePath());
        } else {
            // The record is deleted before the reload below, so the reload no longer lists this
            // entity.
            entity.delete();
            FileUtils.deleteFile(entity.getLocalFilePath());
            reloadDownloads();
        }
    }

    /**
     * Lists only rows whose download flag is 1. The adapter receives null when the table is empty or no row
     * has flag 1, and the filtered list otherwise.
     */
    private void reloadDownloads() {
        List<MubanEntityVo> downloads = LitePal.findAll(MubanEntityVo.class);
        if (downloads != null && downloads.size() > 0) {
            List<MubanEntityVo> validDownloads = new ArrayList<>();
            for (MubanEntityVo entity : downloads) {
                if (1 == entity.getDownloadFlag()) {
                    validDownloads.add(entity);
                }
            }
            if (validDownloads.size() > 0) {
                adapter.setList(validDownloads);
            } else {
                adapter.setList(null);
            }
        } else {
            adapter.setList(null);
        }
    }

    private void showOptionsDialog(MubanEntityVo entity) {
        // The order of these labels fixes the which values handled in handleDialogChoice;
        // reordering them swaps share and delete.
        String[] options = new String[]{"分享", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(options, (dialog, which) -> handleDialogChoice(entity, dialog, which));
        builder.show();
    }

}
