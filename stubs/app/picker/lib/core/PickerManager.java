// Stand-in for the media picker's settings (app.picker.lib.core): the picker part is not served.
// Only the members that the SDK calls: it keeps the picker's title, what it offers, how many
// items may be chosen and the image loader, for the picker screens.
package app.picker.lib.core;

import app.picker.lib.core.loader.PickerImageLoader;

public final class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    private String title;
    private boolean camera, image, video;
    private int maxCount;
    private PickerImageLoader imageLoader;

    private PickerManager() {
    }

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public PickerManager setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickerManager showCamera(boolean show) {
        camera = show;
        return this;
    }

    public PickerManager showImage(boolean show) {
        image = show;
        return this;
    }

    public PickerManager showVideo(boolean show) {
        video = show;
        return this;
    }

    public PickerManager setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public void setImageLoader(PickerImageLoader loader) {
        imageLoader = loader;
    }
}
