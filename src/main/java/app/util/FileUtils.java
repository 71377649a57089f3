/*
 * File helpers for copying, cache directories, extensions, sizes and saving bitmaps as JPEG. Most
 * failures come back as false, null or an empty string rather than as exceptions. Streams are
 * closed through IoUtils.closeQuietly in finally blocks.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Copies src to dst in 1 KB chunks, creating or overwriting dst. When delete is set, src is
     * removed only after the whole copy has run, and true reports the copy rather than the
     * deletion.
     */
    public static boolean copyFile(File src, File dst, boolean delete) {
        if (!src.exists() || !src.isFile()) {
            return false;
        }

        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(src);
            output = new FileOutputStream(dst);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
                output.flush();
            }

            if (delete) {
                src.delete();
            }

            return true;
        } catch (Exception e) {
            // Any exception, including one from opening dst, yields false, and a partly written
            // dst is left in place.
            return false;
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(input);
        }
    }

    public static boolean createDirectory(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    public static String getCacheDirPath(Context context) {
        File rootCacheDir = context.getCacheDir();
        // The trailing slash lets callers append a name directly, as getCacheSubDirPath does.
        return rootCacheDir == null ? null : rootCacheDir.getAbsolutePath() + "/";
    }

    public static String getCacheSubDirPath(Context context, String name) {
        // Example: cache root C and name img give C/img/, returned only if that directory exists
        // or can be created.
        String root = getCacheDirPath(context) + name + File.separator;
        if (createDirectory(root)) {
            return root;
        }

        return null;
    }

    public static String getFileExtension(String url) {
        if (url != null && url.length() > 0) {
            int pos = url.lastIndexOf('.');
            // Requires a dot that is not the last character. So a.png gives png, while a. or a
            // name with no dot gives an empty string; a dot in a directory name also counts.
            if (pos > -1 && pos < url.length() - 1) {
                return url.substring(pos + 1);
            }
        }
        
        return "";
    }

    public static long getFileSize(File file) {
        long size = file.length();
        if (file.exists()) {
            FileInputStream input = null;
            try {
                input = new FileInputStream(file);
                // The channel's size is the file's full length, past 2 GB too. If opening fails,
                // length() stays as the result.
                size = input.getChannel().size();
            } catch (Exception e) {
            } finally {
                IoUtils.closeQuietly(input);
            }
        }
        return size;
    }

    public static void saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
