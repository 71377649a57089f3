/*
 * Hex and MD5 helpers plus a device id built from build properties: getDeviceId folds them into a
 * UUID and hashes its string with md5, which hex-encodes the digest through bytesToHex.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import java.security.MessageDigest;
import java.util.UUID;

public class HashUtils {
	/**
	 * @param upperCase 大写为true ; 小写为false
	 */
	public static String bytesToHex(byte[] bytes, boolean upperCase) {
		StringBuffer md5str = new StringBuffer();
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Maps a signed byte to 0..255, so -1 becomes 255 and prints as ff; values below 16
			// get a leading zero, so 10 prints as 0a.
			if (digital < 0) {
				digital += 256; }
			if (digital < 16)
				md5str.append("0");
			md5str.append(Integer.toHexString(digital));
		}
		if (upperCase) {
			return md5str.toString().toUpperCase();
		}
		return md5str.toString().toLowerCase();
	}

	public static String getDeviceId(Context context) {
		String m_szDevIDShort = "LT" + Build.BOARD +
				Build.BRAND +
				Build.DEVICE +
				Build.MANUFACTURER +
				Build.PRODUCT;

		// Devices with the same build values get the same id, returned as 32 lowercase hex
		// characters.
		UUID uuid = new UUID(m_szDevIDShort.hashCode(), -905839116);
		return md5(uuid.toString().toString(), false);
	}

	public static String md5(String sourceStr, boolean isUppercase) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(sourceStr.getBytes());
			result = bytesToHex(bytes, isUppercase);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
