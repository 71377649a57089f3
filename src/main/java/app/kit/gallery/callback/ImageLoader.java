package app.kit.gallery.callback;

import android.widget.ImageView;

/**
 * The host app's image loading, handed to GalleryHelper.init; the SDK's screens, the emoji panel
 * and the picker load their pictures through it.
 */
public interface ImageLoader {

    void load(ImageView view, String url);

    /**
     * width and height are the size to decode at, Integer.MIN_VALUE for the picture's own size;
     * callback hears how the load ended.
     */
    void loadImage(ImageView view, String url, int width, int height, EmptyCallback callback);
}
