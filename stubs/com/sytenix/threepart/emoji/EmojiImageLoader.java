// Stand-in for the emoji part's image-loader hook (com.sytenix.threepart.emoji): the part is not
// served. Only the member that the SDK implements.
package com.sytenix.threepart.emoji;

import android.content.Context;
import android.widget.ImageView;

/** Shows an emoji picture from its URL. */
public interface EmojiImageLoader {
    void displayImage(Context context, String url, ImageView imageView);
}
