// Stand-in for PhotoView's tap callback (com.github.chrisbanes.photoview): the library is not
// served by the registry. Only the member that the SDK implements.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Called for a tap on the shown photo; x and y are fractions (0..1) of the photo's width and height. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
