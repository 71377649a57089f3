// Stand-in for the emoji part's set-up (com.sytenix.threepart.emoji): the part is not served. Only
// the member that the SDK calls: it keeps the context and the image loader for the emoji panel.
package com.sytenix.threepart.emoji;

import android.content.Context;

public final class EmojiManager {

    private static Context context;
    private static EmojiImageLoader imageLoader;

    private EmojiManager() {
    }

    public static void init(Context context, EmojiImageLoader loader) {
        EmojiManager.context = context.getApplicationContext();
        imageLoader = loader;
    }
}
