/*
 * Full-screen preview of a single image whose path comes from the fragment arguments under "path".
 * initViews looks up the views, hands the PhotoView to the gallery image loader, and sets up two
 * ways out: tapping the photo or pressing the close button both finish the host activity.
 */
package com.sytenix.oskit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import app.gallery.GalleryHelper;
import app.kit.gallery.callback.EmptyCallback;
import app.resource.ids.AttrIds;
import app.resource.ids.LayoutIds;
import app.resource.ids.ViewIds;

public class ImagePreviewFragment extends BaseFragment {

    private PhotoView photoView;
    private ImageView closeButton;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_image_preview;
    }


    @Override
    protected void initViews() {
        super.initViews();
        photoView = requireView().findViewById(ViewIds.photo_view);
        TextView loadText = requireView().findViewById(ViewIds.load_text);
        ProgressBar progressBar = requireView().findViewById(ViewIds.progress_bar);
        closeButton = requireView().findViewById(ViewIds.close_button);


        // getArguments() is not null-checked here, so the fragment must be created with a bundle
        // that holds "path".
        String path = getArguments().getString("path");
        GalleryHelper.getImageLoader().loadImage(photoView, path, Integer.MIN_VALUE, Integer.MIN_VALUE, new EmptyCallback() {

        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                requireActivity().finish();
                // The transition override comes directly after finish() so that it replaces the
                // activity's exit animation; the close button does not call it and keeps the
                // default.
                requireActivity().overridePendingTransition(AttrIds.enter_anim, AttrIds.exit_anim);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requireActivity().finish();
            }
        });
    }
}
