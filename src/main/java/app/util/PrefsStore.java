/*
 * Process-wide wrapper around the SharedPreferences file named common, writing each value
 * synchronously with commit. The instance is built once by double-checked locking on the volatile
 * field, using the first caller's Context; contexts from later callers are ignored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static volatile PrefsStore instance;

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PrefsStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("common", Context.MODE_APPEND);
        this.editor = preferences.edit();
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context);
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, Long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        // A null key is dropped here, while putInt and putLong pass it on. putLong unboxes its
        // Long, so a null value there throws NullPointerException.
        if (key == null) {
            return;
        }
        editor.putString(key, value);
        editor.commit();
    }
}
