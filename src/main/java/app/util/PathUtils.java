/*
 * Extracts a path's extension including the leading dot, so dir/a.txt gives .txt.
 */
package app.util;

import java.io.File;

public class PathUtils {
    public static String getFileExtension(String filePath) {
        if (isEmptyString(filePath)) {
            return filePath;
        }

        int ext = filePath.lastIndexOf('.');
        int p = filePath.lastIndexOf(File.separator);
        // A dot before the last separator belongs to a directory, so dir.v1/file gives an empty
        // string. Null, empty or the text null is returned unchanged.
        if (ext != -1 && p < ext) {
            return filePath.substring(ext);
        }

        return "";
    }

    private static boolean isEmptyString(String param) {
        return param == null || param.length() == 0 || "".equals(param) || "null".equals(param);
    }
}
