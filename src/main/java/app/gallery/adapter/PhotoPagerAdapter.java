/*
 * Pager adapter that shows one zoomable photo per url and lets the user save a photo. Each page is
 * inflated from photoPage, and its PhotoView is filled through GalleryHelper's shared image
 * loader; taps on the photo go to the optional OnPhotoTapListener. A download tap records the url
 * in pendingPath, then either asks the fragment for storage permissions or saves at once through
 * saveToDownloads. Remote urls go to DownloadHelper, and local paths are copied into the public
 * Downloads folder under a random name.
 */
package app.gallery.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.sytenix.oskit.fragment.PhotoPreviewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.chat.DownloadHelper;
import app.util.FileUtils;
import app.gallery.GalleryHelper;
import app.kit.gallery.callback.EmptyCallback;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringResIds;
import app.resource.ids.ViewIds;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<String> urls = null;

    /**
     * Holds the url of the most recent download tap; saveToDownloads reads it, so a call made
     * after the permission result saves that same photo.
     */
    private String pendingPath;

    private OnPhotoTapListener tapListener;

    private PhotoPreviewFragment fragment;

    public PhotoPagerAdapter(PhotoPreviewFragment fragment, OnPhotoTapListener listener) {
        this.tapListener = listener;
        this.fragment = fragment;
    }

    public void saveToDownloads() {
        if (StringUtils.isNotEmpty(pendingPath)) {
            String sourcePath = pendingPath;
            // A path beginning with http goes to DownloadHelper; anything else is treated as a
            // file on this device.
            if (sourcePath.startsWith("http") || sourcePath.startsWith("https")) {
                DownloadHelper.startDownload(fragment.requireContext().getApplicationContext(), sourcePath, "");
            } else {
                try {
                    File sourceFile = new File(sourcePath);
                    // A missing path or a directory ends the save silently, with no toast.
                    if (!sourceFile.exists() || !sourceFile.isFile()) {
                        return;
                    }
                    // A random name keeps copies from colliding. For example, if getFileExtension
                    // returns jpg, the copy is named as a uuid followed by .jpg; an empty
                    // extension leaves the bare uuid.
                    String fileName = UUID.randomUUID().toString();
                    String extension = FileUtils.getFileExtension(sourcePath);
                    if (!TextUtils.isEmpty(extension)) {
                        fileName += "." + extension;
                    }
                    File dest = new File(
                            Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                            fileName
                    );
                    boolean result = FileUtils.copyFile(sourceFile, dest, false);

                    // A toast with the destination path appears only when the copy succeeds; a
                    // failed copy shows nothing, and exceptions are only logged.
                    if (result) {
                        ToastUtils.showShortToast(fragment.getContext(), fragment.getContext().getString(StringResIds.stringResSavedPath, dest.getAbsolutePath()));
                    }
                } catch (Exception e) {
                    LogUtil.error(e.toString());
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {
        viewGroup.removeView((View) o);
    }

    /**
     * Stores the list without notifying the pager, so an attached pager sees the new count only
     * after its next data-set notification.
     */
    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return null == urls ? 0 : urls.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutIds.photoPage, container, false);
        if (null != view) {
            PhotoView imageView = view.findViewById(ViewIds.photoView);
            ProgressBar progressBar = view.findViewById(ViewIds.progressBar);

            FrameLayout.LayoutParams progressLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressLayoutParams.gravity = Gravity.CENTER;

            // Captured for each page so that page's download button always acts on its own url.
            final String url = this.urls.get(position);

            View download = view.findViewById(ViewIds.downloadButton);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.debug("下载路径：" + url);
                    if(!TextUtils.isEmpty(url)){
                        pendingPath = url;
                        int writePermission = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int readPermission = ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                        // If either read or write permission is missing, both are requested
                        // together under request code 1664, which the fragment's permission result
                        // receives.
                        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                            fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1664);
                        } else {
                            // 已有权限，直接保存
                            saveToDownloads();
                        }
                    }
                }
            });

            // Passes Integer.MIN_VALUE for both sizes and an empty callback, so the load result is
            // not observed here.
            GalleryHelper.getImageLoader().loadWithSize(imageView, url, Integer.MIN_VALUE, Integer.MIN_VALUE, new EmptyCallback() {
            });
            // Inserts the page at index 0 of the container; destroyItem later removes this same
            // view, which is also the key object returned below.
            container.addView(view, 0);
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    if(null != tapListener){
                        tapListener.onPhotoTap(view, x, y);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so a page matches only its own
        // view.
        return view.equals(o);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * No pager state is saved or restored; pages are rebuilt from urls.
     */
    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
