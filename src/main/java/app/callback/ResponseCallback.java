/*
 * Delivers a typed success or error result to subclasses on the Android main thread. Background
 * code calls dispatchSuccess or dispatchError, and each posts a Runnable to one shared main-looper
 * Handler, which later invokes the abstract onSuccess or onError.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class ResponseCallback<T> {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onError(int error, String message);

    public abstract void onSuccess(T data);

    public final void dispatchError(final int error, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(error, message);
            }
        });
    }

    public final void dispatchSuccess(final T data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(data);
            }
        });
    }
}
