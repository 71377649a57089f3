package app.kit.gallery.callback;

/**
 * Passed with an ImageLoader load for its outcome; the SDK's callers pass it empty, as they don't
 * wait on the load.
 */
public abstract class EmptyCallback {
}
