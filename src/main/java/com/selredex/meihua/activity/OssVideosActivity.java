/*
 * Plays videos listed by OssManager for the tag passed to start(), shows them as a one-column
 * list, and lets the user collect the selected video as a LitePal row. init builds the list and
 * calls loadFiles. postLoadResult moves the callback onto the UI thread, where onFilesLoaded keeps
 * the files and plays the one at startPosition. Tapping a row sets currentFile and currentIndex
 * and plays it. playCurrent releases the player, sets up the new URL and controller, and reads the
 * collect state from the database. The collect button always acts on the adapter's selected
 * position.
 */
package com.selredex.meihua.activity;

import android.annotation.SuppressLint;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selredex.meihua.R;
import com.selredex.meihua.adapter.OssFileAdapter;
import com.selredex.meihua.ad.BaseAdActivity;
import com.selredex.meihua.util.oss.OssFile;
import com.selredex.meihua.util.oss.OssManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.List;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class OssVideosActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.collectBtn)
    ImageButton collectBtn;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Index of the first video to play, read from the "position" extra; start() puts no such
     * extra, so launches through it begin at 0.
     */
    private int startPosition;

    private OssFileAdapter adapter;
    private String tag;
    /**
     * Set only when a load returns a non-empty list; stays null otherwise, which the collect click
     * checks.
     */
    private List<OssFile> files;
    /**
     * The file playCurrent plays; it must be set before every playCurrent call.
     */
    private OssFile currentFile;

    /**
     * Last tapped position, read back by proceed.
     */
    private int currentIndex;

    public static void start(Context context, String tag,String title) {
        Intent intent = new Intent(context, OssVideosActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("albumName", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ossvideo_ui;
    }

    @Override
    protected void proceed() {
        // Does not call the base proceed; it selects currentIndex in the adapter and plays
        // currentFile, so onItemClick must set both first.
        adapter.setSelectedPosition(currentIndex);
        playCurrent();
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick());

        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");

        String title = intent.getStringExtra("albumName");
        topBar.setTitle(title);
        startPosition = intent.getIntExtra("position",0);

        // A grid with a span count of 1 lays the videos out in a single column.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new OssFileAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick(baseQuickAdapter,view,position));
        list.setAdapter(adapter);

        loadFiles();
        showBannerAd(bannerView);
    }

    private void loadFiles() {
        showLoading("加载中，请稍后");
        // The callback hands the result to postLoadResult, which runs onFilesLoaded on the UI
        // thread before any view is touched.
        OssManager.getInstance().listFiles(tag, result -> {
            postLoadResult(result);
        });
    }


    private void postLoadResult(Object result) {
        runOnUiThread(() -> onFilesLoaded(result));
    }

    private void onBackClick() {
        finish();
    }

    /**
     * Both branches select the tapped position and play it. proceed() does the same through currentIndex.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        currentFile = (OssFile) baseQuickAdapter.getItem(position);
        currentIndex = position;
        if (position == 0) {

            adapter.setSelectedPosition(position);
            playCurrent();
        } else {
            proceed();
        }
    }

    @OnClick(R.id.collectBtn)
    public void onClick(View v) {

        if (files == null || files.size() == 0) {
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the adapter's selected position, not currentFile, to pick the file to collect or
        // remove.
        OssFile file = files.get(adapter.getSelectedPosition());
        // The selected state stands for "stored": deselecting deletes every row with this fileId,
        // and selecting saves the file.
        if (collectBtn.isSelected()) {
            LitePal.deleteAll(OssFile.class, "fileId = ?", file.getFileId());
            // its row is gone, so a later collect inserts it again
            file.clearSavedState();
            collectBtn.setSelected(false);
        } else {
            file.save();
            collectBtn.setSelected(true);
        }
    }

    /**
     * A null result means loading failed, and an empty list has nothing to play: both only show a
     * toast, and loading is hidden here. On success playCurrent() hides it.
     */
    private void onFilesLoaded(Object result) {
        if (result != null && !((List<?>) result).isEmpty()) {
            files = (List<OssFile>) result;
            // startPosition must be below files.size(), or this get throws.
            currentFile = files.get(startPosition);
            adapter.setList(files);
            playCurrent();

        } else {
            Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            hideLoading();
        }
    }

    private void playCurrent() {

        if (videoPlayer != null) {
            // The previous playback is released before the player is set up again for the new URL.
            videoPlayer.release();
        }

        // OssManager turns the file's id into a playable URL.
        String url = OssManager.getInstance().getFileUrl(currentFile.getFileId());
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentFile.getFileName());
        videoPlayer.setController(controller);
        videoPlayer.start();

        // The collect button follows the newly selected file, so its state is read again after
        // every switch.
        refreshCollectState();

        hideLoading();
    }

    private void refreshCollectState() {
        // Runs only after files are loaded and while the selected position is inside the list.
        // With 3 files and position 3, 3 <= 2 is false, so the button keeps its state.
        if (files != null && adapter.getSelectedPosition() <= files.size() - 1) {
            List<OssFile> rows = LitePal.where("fileId = ?", files.get(adapter.getSelectedPosition()).getFileId()).find(OssFile.class);
            collectBtn.setSelected(rows != null && rows.size() > 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by NiceVideoPlayerManager before the base class tears the
        // activity down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void doOnBackPressed() {
        //返回键先交给播放器处理
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
