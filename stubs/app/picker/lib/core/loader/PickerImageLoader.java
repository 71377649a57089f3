// Stand-in for the media picker's image-loader hook (app.picker.lib.core.loader): the picker part
// is not served. Only the members that the SDK implements.
package app.picker.lib.core.loader;

import android.widget.ImageView;

/** Loads the picker's thumbnails and previews. */
public interface PickerImageLoader {
    void clearMemoryCache();

    void loadImage(ImageView view, String url);

    void loadPreview(ImageView view, String url);
}
