/*
 * Plays the videos of one OSS album and lets the user keep the selected video as a favourite. init
 * reads the tag and album name, creates the adapter and calls OssManager.loadFiles. onLoadCallback
 * moves the result onto the UI thread, where onFilesLoaded stores the list, picks the file at the
 * "position" extra and plays it. Tapping an item sets currentFile and currentIndex, selects it and
 * plays it through playCurrentVideo, which also refreshes the collect button from LitePal. The
 * collect button inserts or deletes the OssFile row for the adapter's selected item.
 */
package com.selredex.meihua.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selredex.meihua.R;
import com.selredex.meihua.base.BaseActivity;
import com.selredex.meihua.adapter.OssFileAdapter;
import com.selredex.meihua.util.oss.OssFile;
import com.selredex.meihua.util.oss.OssManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.List;

import org.litepal.LitePal;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class OssVideosActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.collectBtn)
    ImageButton collectBtn;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private OssFileAdapter adapter;

    private String tag;             //oss视频标识
    private String albumName;       //专辑名
    private List<OssFile> files;    //视频列表

    private int currentIndex;       //当前播放位置
    private OssFile currentFile;    //当前播放视频

    private int position; //初始播放位置

    /**
     * start puts no "position" extra, so playback opens at index 0.
     */
    public static void start(Context context, String tag, String title) {
        Intent intent = new Intent(context, OssVideosActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("albumName", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ossvideo_ui;
    }

    /**
     * Here it only marks currentIndex as selected and plays it. onItemClick reaches it for every
     * item except index 0, which runs the same two steps directly.
     */
    @Override
    protected void onAccessGranted() {
        adapter.setSelectedPosition(currentIndex);
        playCurrentVideo();
    }

    @Override
    protected void init() {

        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        tag = getIntent().getStringExtra("tag");
        albumName = getIntent().getStringExtra("albumName");
        topBar.setTitle(albumName);
        // Defaults to 0 when absent; onFilesLoaded uses it as the index of the first video, so it
        // must be below the list size.
        position = this.getIntent().getIntExtra("position",0);

        // A grid with one column lays the files out as a vertical list.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new OssFileAdapter();
        adapter.setOnItemClickListener((baseAdapter, view, i) -> onItemClick(baseAdapter, view, i));
        list.setAdapter(adapter);
        loadOssFiles();

        showBanner(bannerView);
    }

    /**
     * 加载OSS视频数据
     */
    private void loadOssFiles() {
        showLoading("加载中，请稍后");
        // The callback goes through onLoadCallback, which runs onFilesLoaded on the UI thread
        // before any view is touched.
        OssManager.getInstance().loadFiles(tag, o -> onLoadCallback(o));
    }

    /**
     * 播放当前选中的视频
     */
    private void playCurrentVideo() {
        if (videoPlayer != null) {
            // Releasing first stops the previous video before the same player is set up with a new
            // URL.
            videoPlayer.release();
        }
        String fileId = currentFile.getFileId();
        String cdnUrl = OssManager.getInstance().getPlayUrl(fileId);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(cdnUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentFile.getFileName());
        videoPlayer.setController(controller);
        videoPlayer.start();
        // Refreshes the collect button for the adapter's selected position after each switch.
        updateCollectState();
        hideLoading();
    }

    @OnClick
    public void onClick(View view) {
        // Before the list loads, or when it is empty, there is nothing to collect.
        if (files == null || files.size() == 0) {
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Acts on the adapter's selected position rather than on currentFile.
        OssFile file = files.get(adapter.getSelectedPosition());
        // Selected means a row with this fileId is stored, as set by updateCollectState.
        if (collectBtn.isSelected()) { //取消收藏
            LitePal.deleteAll(OssFile.class, "fileId = ?", file.getFileId());
            // its row is gone, so a later collect inserts it again
            file.clearSavedState();
            collectBtn.setSelected(false);
        } else { //收藏到本地
            file.save();
            collectBtn.setSelected(true);
        }
    }

    private void updateCollectState() {
        if (this.files == null) return;
        // Leaves the button unchanged when the selected position is past the end of the list.
        if (adapter.getSelectedPosition() > this.files.size() - 1) return;
        OssFile file = this.files.get(adapter.getSelectedPosition());
        // Any stored row with this fileId counts as collected.
        List<OssFile> list = LitePal.where("fileId = ?", file.getFileId()).find(OssFile.class);
        if (list != null && list.size() > 0) {
            collectBtn.setSelected(true);
            return;
        }
        collectBtn.setSelected(false);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // The adapter parameter shadows the field, so selection goes through this.adapter.
        currentFile = (OssFile) adapter.getItem(i);
        currentIndex = i;
        if (i == 0) {
            this.adapter.setSelectedPosition(i);
            playCurrentVideo();
        } else
            onAccessGranted();
    }

    private void onFilesLoaded(Object o) { //文件列表加载
        if (o != null && !((List<?>) o).isEmpty()) {
            // A non-empty result is taken as List<OssFile>; position must lie within it.
            files = (List<OssFile>) o;
            // The first video plays without setSelectedPosition being called.
            currentFile = files.get(position);
            adapter.setList(files);
            playCurrentVideo();
        } else {
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    private void onLoadCallback(Object o) {
        runOnUiThread(() -> onFilesLoaded(o));
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared manager before the activity is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        // Back first leaves full screen; a second back then closes the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
