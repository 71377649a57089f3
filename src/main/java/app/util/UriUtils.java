/*
 * Resolves a file or content Uri to a file-system path, checking the media store's image table;
 * other schemes give null.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class UriUtils {
	private static String thumbPath = Environment.getExternalStorageDirectory()
			.getPath() + "/examplevendor/timsdk/thumb/pic/";

	public static String getFilePathFromUri(Uri uri, Context context) {
		String filePath = null;
		// A null uri throws NullPointerException here, before any scheme check.
		if ("file".equals(uri.getScheme())) {
			filePath = uri.getEncodedPath();
			if (filePath != null) {
				// The path is percent-decoded first, so /sdcard/a%20b.jpg becomes /sdcard/a b.jpg,
				// and that plain form is compared with the DATA column.
				filePath = Uri.decode(filePath);
				ContentResolver cr = context.getContentResolver();
				StringBuffer buff = new StringBuffer();
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
						.append("?").append(")");
				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.ImageColumns._ID,
								MediaStore.Images.ImageColumns.DATA }, buff.toString(),
						new String[] { filePath }, null);
				int index = 0;
				if (cur != null) {
					// When rows match, the path becomes the DATA value of the last row; with no
					// match it keeps the decoded path.
					for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
						index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						filePath = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					}
					cur.close();
				}
				if (index != 0) {
					Uri uri_temp = Uri
							.parse(""
									+ MediaStore.Images.Media.EXTERNAL_CONTENT_URI
									+ "/" + index);
				}
			}
			// A file Uri with no path falls through and returns null.
			if (filePath != null) {
				return filePath;
			}
		} else if ("content".equals(uri.getScheme())) {
			// Reads the DATA column of the content row. If there is no cursor or it is empty, the
			// result stays null.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(uri,
					filePathColumn, null, null, null);
			if (cursor != null) {
				try {
					// Only the first row is read.
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
						filePath = cursor.getString(columnIndex);
					}
				} finally {
					// Closed in finally so that an exception from the column lookup still releases
					// the cursor.
					cursor.close();
				}
			}
		}
		return filePath;
	}
}
