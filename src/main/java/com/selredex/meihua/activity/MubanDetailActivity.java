/*
 * Shows one template's title, cover image and a banner ad from a MubanEntityVo passed as JSON in
 * the "entity" extra, and lets the user collect it or download its file. Collect and download
 * state live in LitePal rows of MubanEntityVo, while a SharedPrefsHelper named "DownRecord" counts
 * downloads by non-VIP users. A permitted download click calls proceed(), which posts a storage
 * permission request whose callback is requestDownloadAddress. That asks the templates server for
 * a file address, downloadFile either finds an existing file with a matching row or streams the
 * file into the public Downloads folder, and onDownloadSuccess saves the row and counts the
 * download.
 */
package com.selredex.meihua.activity;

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
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.entity.DownloadUrlEntity;
import com.selredex.meihua.entity.DownloadUrlSingleEntity;
import com.selredex.meihua.entity.MubanEntityVo;
import com.selredex.meihua.util.FileUtils;
import com.selredex.meihua.util.PermissionUtils;
import com.selredex.meihua.util.SharedPrefsHelper;
import com.selredex.meihua.manager.UserManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import rxhttp.wrapper.param.RxHttp;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class MubanDetailActivity extends BaseAdActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.iv)
    ImageView coverImage;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Collect toggle inflated from muban_detail_toplayout in init and placed in the top bar's
     * right slot; ButterKnife does not bind it, so init assigns it by hand.
     */
    ImageView collectIcon;

    /**
     * Found with findViewById in init; its clicks go to onClick together with the collect icon's.
     */
    ImageButton downloadButton;

    private MubanEntityVo entity;
    /**
     * Holds "DownCount", the number of successful downloads by a non-VIP user. onClick reads it
     * before a download and onDownloadSuccess increments it.
     */
    private SharedPrefsHelper downRecord;

    /**
     * True when some stored row with this entityId has collectionFlag 1. refreshCollectionState
     * sets it, a collect click flips it, and refreshCollectIcon shows it.
     */
    private boolean collected = false;
    /**
     * Starts false for every new activity and is set only by this instance, after a download
     * succeeds or downloadFile finds the file already present with a matching row.
     */
    private boolean downloaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_muban_detail_ui;
    }

    @Override
    protected void proceed() {
        // The base class's proceed runs first; post then queues the permission request on the UI
        // thread so it runs after the current call returns.
        super.proceed();
        topbar.post(this::requestStoragePermission);
    }

    @Override
    protected void init() {
        // A missing extra makes Gson return null, and the activity then closes before any view is
        // set up or any database work runs.
        String entityJson = getIntent().getStringExtra("entity");
        entity = new Gson().fromJson(entityJson, MubanEntityVo.class);
        if (entity == null) {
            finish();
            return;
        }

        topbar.setTitle("模版预览");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick());

        downloadButton = findViewById(R.id.down);
        View collectView = LayoutInflater.from(this).inflate(R.layout.muban_detail_toplayout,null,false);
        collectIcon = collectView.findViewById(R.id.collectBtn);
        collectIcon.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // The collect view gets a 48dp square, converted to pixels for this screen.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this,48),QMUIDisplayHelper.dp2px(this,48));
        topbar.addRightView(collectView, R.id.top_bar_right_view, lp);
        tvTitle.setText(entity.getTitle());
        tvDesc.setText(entity.getTitle());

        Glide.with(this).load(entity.getImgUrl()).into(coverImage);

        // The state must be read from the database before the icon is drawn, or the icon would
        // always start unselected.
        refreshCollectionState();
        refreshCollectIcon();

        // Preferences file that keeps the free-download count across launches.
        downRecord = new SharedPrefsHelper(context, "DownRecord");

        showBannerAd(bannerView);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Example for a non-VIP user: with DownCount 2 the click goes to checkAccess and stops,
        // while with DownCount 1 it goes on to proceed().
        int id = v.getId();
        if (id != R.id.collectBtn) {
            if (id == R.id.down) {
                if (downloaded) {
                    Toast.makeText(context, "模板已下载", Toast.LENGTH_SHORT).show();
                } else {
                    // VIP users skip the count check and always go on to proceed().
                    if (!UserManager.getInstance().isVip()) {
                        int downCount = downRecord.getInt("DownCount", 0);
                        // 免费下载次数上限为2
                        if (2 <= downCount) {
                            checkAccess();
                            return;
                        }
                    }
                    proceed();
                }
            }
        } else {
            // Turning on saves the entity with flag 1. Turning off sets flag 0 on every stored row
            // with this entityId and flag 1, so a row that also holds a download keeps it.
            collected = !collected;
            if (collected) {
                showSuccessTip(coverImage, "收藏成功");
                entity.setCollectionFlag(1);
                entity.save();
                refreshCollectionState();
            } else {
                entity.setCollectionFlag(0);
                ContentValues values = new ContentValues();
                values.put("collectionFlag", 0);
                LitePal.updateAll(MubanEntityVo.class, values, "entityId=" + entity.getEntityId() + " and collectionFlag=1");
            }
            refreshCollectIcon();
        }
    }


    /**
     * Requests the file address for this template's entityId, sent as goodsId. RxLife.to(this)
     * ties the subscription to this activity's lifecycle, and the loading shown here stays up
     * until a handler hides it.
     */
    private void requestDownloadAddress() {
        showLoading("正在下载");
        RxHttp.get(getString(R.string.templates_base_url) + "/v1/down/addr")
                .add("goodsId", entity.getEntityId())
                .asClass(DownloadUrlEntity.class)
                .to(RxLife.to(this))
                .subscribe(this::onAddressLoaded, this::onAddressFailed);
    }

    private void onBackClick() {
        finish();
    }

    /**
     * A missing data object and an empty address both hide the loading and show a failure tip.
     * Only a non-empty address reaches downloadFile, which keeps the loading shown.
     */
    private void onAddressLoaded(DownloadUrlEntity result) throws Throwable {
        DownloadUrlSingleEntity single = result.getData();
        if (single != null) {
            String url = single.getDownAddr();
            if (TextUtils.isEmpty(url)) {
                hideLoading();
                showFailTip(coverImage, "下载失败");
            } else {
                downloadFile(url);
            }
        } else {
            hideLoading();
            showFailTip(coverImage, "下载失败");
        }
    }

    /**
     * Any network or parse error on the address request ends here with a failure tip.
     */
    private void onAddressFailed(Throwable throwable) throws Throwable {
        hideLoading();
        showFailTip(coverImage, "下载失败");
    }

    /**
     * Passes requestDownloadAddress to PermissionUtils as the callback for
     * MANAGE_EXTERNAL_STORAGE.
     */
    private void requestStoragePermission() {
        PermissionUtils.request(this, this::requestDownloadAddress, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * The target is the public Downloads folder plus "/lucky/download" plus the URL's last path
     * segment, taken with its slash. For example, ".../files/a.zip" gives
     * ".../Download/lucky/download/a.zip".
     */
    private void downloadFile(String downloadUrl) {
        String dirname = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        String dirPath = dirname + "/lucky/download";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is only printed; the download goes ahead either way.
            System.out.println(dir.mkdirs());
        }
        String filePath = dirPath + downloadUrl.substring(downloadUrl.lastIndexOf("/"));

        File dbFile = new File(filePath);

        // The file counts as already downloaded only when it exists and some stored row has this
        // localFilePath. Either one alone starts a new download to the same path.
        int filePathCount = LitePal.where("localFilePath=?", filePath).count(MubanEntityVo.class);
        if (dbFile.exists() && filePathCount > 0) {
            downloaded = true;
            hideLoading();
            Toast.makeText(context, "模板已下载", Toast.LENGTH_SHORT).show();
        } else {
            RxHttp.get(downloadUrl)
                    .asDownload(filePath)
                    .to(RxLife.to(this))
                    .subscribe(result -> onDownloadSuccess(dbFile, filePath, result), this::onDownloadFailed);
        }
    }

    /**
     * Saves the entity with the file's size, local path and downloadFlag 1, then shows success.
     * Only non-VIP users have the download counted.
     */
    private void onDownloadSuccess(File downloadFile, String filePath, String result) throws Throwable {
        hideLoading();
        downloaded = true;
        entity.setFileSize(FileUtils.getFileSize(downloadFile));
        entity.setLocalFilePath(filePath);
        entity.setDownloadFlag(1);// 1已下载
        entity.save();

        showCompleteTip(coverImage, "下载成功");

        if (!UserManager.getInstance().isVip()) {
            int downCount = downRecord.getInt("DownCount", 0);
            downCount += 1;
            String message;
            downRecord.putInt("DownCount", downCount);

            // Example: DownCount 0 becomes 1, leaving 1 free download to report; DownCount 1
            // becomes 2, leaving 0, so the used-up message shows.
            int freeCount = 2 - downCount;
            if (0 < freeCount) {
                message = "您还能再免费下载" + freeCount + "次";
            } else {
                message = "免费下载次数已用完";
            }

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载失败
     */
    private void onDownloadFailed(Throwable throwable) throws Throwable {
        hideLoading();
        showFailTip(coverImage, "下载失败");
    }

    /**
     * 刷新收藏状态
     */
    private void refreshCollectionState() {
        // Reset first so a template that is no longer collected reads false, then scan every
        // stored row for a collected one with this entityId.
        collected = false;

        List<MubanEntityVo> vos = LitePal.findAll(MubanEntityVo.class);
        if(vos.size() > 0 ){
            for (MubanEntityVo vo: vos) {
                if(vo.getCollectionFlag()==1){
                    if(vo.getEntityId() == entity.getEntityId()){
                        collected=true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 刷新收藏按钮
     */
    private void refreshCollectIcon() {
        // The icon's selected state is the only visible sign of collected.
        collectIcon.setSelected(collected);
    }
}
