/*
 * Shows one template passed in as JSON, lets the user mark it as a favourite and downloads its
 * file. Collecting saves the MubanEntityVo through LitePal with collectionFlag set. The download
 * button first checks the free-download count kept in PreferenceUtils, then calls onAccessGranted,
 * which posts the storage permission request. Its callback, requestDownloadUrl, fetches an
 * address; downloadFile skips work when the file and a matching row already exist, and
 * onDownloadSuccess stores the path, size and downloadFlag. The collected and downloaded flags
 * mirror stored state for this screen only.
 */
package com.selredex.meihua.activty;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.entity.DownloadUrlEntity;
import com.selredex.meihua.entity.DownloadUrlSingleEntity;
import com.selredex.meihua.entity.MubanEntityVo;
import com.selredex.meihua.f.VipManager;
import com.selredex.meihua.util.FileUtils;
import com.selredex.meihua.util.PermissionUtils;
import com.selredex.meihua.util.PreferenceUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import org.litepal.LitePal;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 模版预览
 */

@SuppressLint("NonConstantResourceId")
public class MubanDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * collectBtn lives in a layout inflated in init and added to the top bar, so it is looked up
     * by hand rather than bound; downBtn is also found in init.
     */
    ImageView collectBtn;
    ImageButton downBtn;

    /**
     * Parsed from the "entity" extra in init and saved back to LitePal both when collected and
     * after a download, so the same object carries both flags.
     */
    private MubanEntityVo entity;

    //是否收藏过标记
    private boolean collected = false;
    //下载标记
    private boolean downloaded = false;

    //免费下载次数记录
    private PreferenceUtils downRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_detail_ui;
    }

    /**
     * Here the hook only schedules the permission request once the top bar has been laid out;
     * onClick calls it directly after the free-download check, so it starts the download flow.
     */
    @Override
    protected void onAccessGranted() {
        super.onAccessGranted();
        topbar.post(this::requestStoragePermission); //先去申请读写权限
    }

    @Override
    protected void init() {
        String strEntity = getIntent().getStringExtra("entity");
        // A missing extra makes Gson return null, and the screen closes before any view touches
        // entity.
        if ((entity = new Gson().fromJson(strEntity, MubanEntityVo.class)) == null) {
            finish();
            return;
        }

        topbar.setTitle("模版预览");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        downBtn = findViewById(R.id.down);
        View topLayout = LayoutInflater.from(this).inflate(R.layout.muban_detail_toplayout, null);
        collectBtn = topLayout.findViewById(R.id.collectBtn);

        collectBtn.setOnClickListener(this);
        downBtn.setOnClickListener(this);

        // The right-hand view is 48 by 48 dp, converted to pixels for the screen density.
        RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 48), QMUIDisplayHelper.dp2px(this, 48));
        topbar.addRightView(topLayout, R.id.topbar_right_btn, btnParam);
        tvTitle.setText(entity.getTitle());
        tvDesc.setText(entity.getTitle());

        Glide.with(this).load(entity.getImgUrl()).into(iv);
        // checkCollected must run before updateCollectState so the button shows the stored flag.
        checkCollected();
        updateCollectState();
        // Holds the "DownCount" counter that onClick reads and onDownloadSuccess increments.
        downRecord = new PreferenceUtils(context, "DownRecord");

        showBanner(bannerView);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collectBtn: //收藏
                // Toggle first, then persist. Collecting saves a row with collectionFlag 1;
                // un-collecting sets flag 0 on every row with this entityId and flag 1, so a row
                // that also holds a download keeps it.
                collected = !collected;
                if (collected) {
                    showInfoTip(iv, "收藏成功");
                    entity.setCollectionFlag(1);
                    entity.save();
                    checkCollected();
                } else {
                    entity.setCollectionFlag(0);
                    ContentValues values = new ContentValues();
                    values.put("collectionFlag", 0);
                    // The where clause is built by concatenating the numeric entityId.
                    LitePal.updateAll(MubanEntityVo.class, values, "entityId=" + entity.getEntityId() + " and collectionFlag=1");
                }
                updateCollectState();
                break;
            case R.id.down:
                // downloaded starts false on every opening and is set only after a download or
                // when downloadFile finds an existing file.
                if (downloaded) {
                    Toast.makeText(context, "模板已下载",Toast.LENGTH_SHORT).show();
                } else {
                    if (!VipManager.getInstance().isVip()) { //非会员
                        int downCount = downRecord.getInt("DownCount", 0);
                        // Non-VIP users get two free downloads. With DownCount at 0 or 1 the flow
                        // continues; at 2 or more the unlock dialog opens and nothing is
                        // downloaded.
                        if (2 <= downCount) {
                            showUnlockDialog();
                            return;
                        }
                    }
                    // Starts the permission request, whose callback is requestDownloadUrl.
                    onAccessGranted();
                }
                break;
        }
    }

    private void requestStoragePermission() {
        // The file goes into the public Downloads directory, hence this permission;
        // requestDownloadUrl is passed as the callback and is referenced nowhere else.
        PermissionUtils.request(this,
                this::requestDownloadUrl,
                "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * Clears collected, then scans every stored MubanEntityVo and sets it on the first row with
     * the same entityId and collectionFlag 1. The loop variable shadows the field, hence
     * this.entity in the comparison.
     */
    private void checkCollected() {
        collected = false;
        List<MubanEntityVo> entityVoList = LitePal.findAll(MubanEntityVo.class);
        if (entityVoList.size() > 0) {
            for (MubanEntityVo entity : entityVoList) {
                if (entity.getCollectionFlag() == 1 &&
                        entity.getEntityId() == this.entity.getEntityId()) {
                    collected = true;
                    return;
                }
            }
        }
    }

    private void requestDownloadUrl() {
        showLoading("正在下载");
        // The goods id sent is the template's entityId; RxLife ties the subscription to this
        // activity's lifecycle.
        RxHttp.get("https://api.download.example/v1/down/addr").add("goodsId", entity.getEntityId()).asClass(DownloadUrlEntity.class)
                .to(RxLife.to(this))
                .subscribe(entity -> onDownloadUrlReceived(entity), e -> onDownloadUrlError(e));
    }

    /**
     * A null data block or an empty address takes the same path as a network error.
     */
    private void onDownloadUrlReceived(DownloadUrlEntity urlEntity) {
        DownloadUrlSingleEntity data = urlEntity.getData();
        if (data != null) {
            String url = data.getDownAddr();
            if (!TextUtils.isEmpty(url)) {
                downloadFile(url);
                return;
            }
        }
        // Passing null reuses the error handler to hide the loading dialog and show the failure
        // tip.
        onDownloadUrlError(null);
    }

    private void onDownloadUrlError(Throwable e) {
        hideLoading();
        showErrorTip(iv, "下载失败");
    }

    private void downloadFile(String url) {
        // Files are stored under Downloads/lucky/download, named after the last path segment of
        // the URL.
        String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        String fullDir = saveDir + "/lucky/download";
        File dir = new File(fullDir);
        if (!dir.exists()) {
            System.out.println(dir.mkdirs());
        }
        // The substring keeps the slash, so a URL ending ".../b.zip" yields "/b.zip", which is
        // appended straight to the directory path.
        String localFile = saveDir + "/lucky/download" + url.substring(url.lastIndexOf("/")); //本地地址
        File file = new File(localFile);

        // The download is skipped only when the file is on disk and some row records that path; a
        // file without a row, or a row without a file, downloads again.
        int num = LitePal.where("localFilePath=?", localFile).count(MubanEntityVo.class);
        if (file.exists() && num > 0) {
            downloaded = true;
            hideLoading();
            Toast.makeText(context, "模板已下载",Toast.LENGTH_SHORT).show();
            return;
        }

        // The file is written to localFile, and the success handler receives the file, its path
        // and the result string.
        RxHttp.get(url).asDownload(localFile).to(RxLife.to(this))
                .subscribe(result -> onDownloadSuccess(file, localFile, result), e -> onDownloadError(e));
    }

    /**
     * 下载结果
     *
     * @param localFile 下载保存的本地文件
     * @param result    下载结果
     */
    private void onDownloadSuccess(File localFile, String localFullPath, String result) throws IOException {
        hideLoading();
        downloaded = true;
        // The size is read from the written file before saving, so the row gets path, size and
        // downloadFlag 1 in one save.
        entity.setFileSize(FileUtils.getFileSize(localFile));
        entity.setLocalFilePath(localFullPath);
        entity.setDownloadFlag(1);
        entity.save();
        showSuccessTip(iv, "下载成功");

        if (!VipManager.getInstance().isVip()) { //添加下载次数
            int count = downRecord.getInt("DownCount", 0);
            downRecord.putInt("DownCount", ++count);
            // After the increment, count becomes the remaining free downloads. From a stored 0,
            // count is 1 and 1 remains; from 1, count is 2 and 0 remains, giving the used-up
            // prompt.
            count = 2 - count;
            String prompt;
            if (count > 0) {
                prompt = "您还能再免费下载" + count + "次";
            } else {
                prompt = "免费下载次数已用完";
            }
            Toast.makeText(context, prompt,Toast.LENGTH_SHORT).show();
        }
    }

    private void onDownloadError(Throwable e) {
        hideLoading();
        showErrorTip(iv, "下载失败");
    }

    /**
     * The button's selected state is the only visible sign of the collected flag.
     */
    private void updateCollectState() {
        collectBtn.setSelected(collected);
    }

    private void onBackClick(View view) {
        finish();
    }
}
