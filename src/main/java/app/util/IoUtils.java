/*
 * Closes any Closeable, ignoring a null argument and swallowing an IOException; other exceptions
 * still propagate.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
