/*
 * Gives the chat, emoji and media-picker libraries one shared image loader and exposes a few chat
 * client lookups. init must run first: it stores the loader, hands the emoji library an adapter
 * around it, starts ChatClient with the given state, and configures the picker singleton. The
 * loader and the MediaEventListener are static fields shared by the whole process, so every caller
 * sees the latest values, and getImageLoader returns null until init has run.
 */
package app.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.sytenix.threepart.emoji.EmojiImageLoader;
import com.sytenix.threepart.emoji.EmojiManager;

import chat.client.ChatClient;
import app.auth.AuthManager;
import chat.callback.SimpleCallback;
import app.model.SessionState;
import app.model.VisitorInfo;
import app.chat.session.SessionInfo;
import app.chat.ChatDispatcher;
import app.kit.gallery.callback.ImageLoader;
import app.kit.gallery.event.MediaEventListener;
import app.resource.ids.StringResIds;
import app.picker.lib.core.PickerManager;
import app.picker.lib.core.loader.PickerImageLoader;

public class GalleryHelper {
    private static ImageLoader imageLoader;

    private static MediaEventListener listener;

    /**
     * Despite its name, this signs the visitor in: it passes id, nickname, avatar, phone and
     * params to AuthManager.authenticate, and the caller learns the outcome only through callback.
     */
    public static void loadImage(VisitorInfo visitor, SimpleCallback callback) {
        AuthManager.getInstance().authenticate(visitor.getId(), visitor.getNickname(), visitor.getAvatar(), visitor.getPhone(), visitor.getParams(), callback);
    }

    public static SessionInfo getSessionInfo() {
        return ChatClient.getSessionInfo();
    }

    /**
     * Written fully qualified because this returns the session package's VisitorInfo, a different
     * class from the imported VisitorInfo that loadImage takes.
     */
    public static app.chat.session.VisitorInfo getCurrentUser() {
        return ChatClient.getCurrentUser();
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static MediaEventListener getListener() {
        return listener;
    }

    /**
     * Sets imageLoader before anything else, because the picker's image loader reads getImageLoader
     * on every load.
     */
    public static void init(Context context, SessionState state, ImageLoader loader) {
        imageLoader = loader;
        // The emoji adapter captures the loader argument itself rather than reading the static
        // field.
        EmojiManager.init(context, new EmojiImageLoader() {
            @Override
            public void displayImage(Context context, String url, ImageView imageView) {
                loader.load(imageView, url);
            }
        });
        ChatClient.init(context, state);
        // The picker offers the camera, images and videos, and allows at most 9 picks per
        // selection.
        PickerManager.getInstance().setTitle(context.getString(StringResIds.pickerTitle)).showCamera(true).showImage(true).showVideo(true).setMaxCount(9);
        PickerManager.getInstance().setImageLoader(new PickerImageLoader() {
            @Override
            public void clearMemoryCache() {

            }

            @Override
            public void loadImage(ImageView view, String url) {
                // Reads imageLoader at call time, so it always uses the latest loader passed to init.
                getImageLoader().load(view, url);
            }

            @Override
            public void loadPreview(ImageView view, String url) {
                getImageLoader().load(view, url);
            }
        });
    }


    public static void setStatusListener(ChatDispatcher.StatusListener listener) {
        ChatDispatcher.setStatusListener(listener);
    }

    public static void setListener(MediaEventListener listener) {
        GalleryHelper.listener = listener;
    }
}
