package app.kit.gallery.event;

/**
 * The host app's choices for how messages show, set through GalleryHelper.setListener.
 */
public interface MediaEventListener {

    /** Whether links and numbers in message texts are highlighted. */
    boolean isHighlightEnabled();
}
