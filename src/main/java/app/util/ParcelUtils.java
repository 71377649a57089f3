/*
 * Thin wrappers over Parcel reads and writes that the message classes use for field-by-field
 * serialisation.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelUtils {
	@SuppressWarnings("unchecked")
	public static <T extends Parcelable> T readParcelable(Parcel in,
			Class<T> clz) {
		return in.readParcelable(clz.getClassLoader());
	}
	
	public static String readString(Parcel in) {
		return in.readString();
	}

	public static Integer readInteger(Parcel in) {
		// Returns a boxed value that is never null, since Parcel.readInt returns a primitive.
		return in.readInt();
	}

	public static Long readLong(Parcel in) {
		return in.readLong();
	}

	public static Map readMap(Parcel in) {
		return in.readHashMap(HashMap.class.getClassLoader());
	}

	public static <T extends Parcelable> void writeParcelable(Parcel dest,
			T parcelable) {
		dest.writeParcelable(parcelable, 0);
	}

	public static void writeInteger(Parcel dest, Integer value) {
		// A null Integer is written as 0, so null does not survive a round trip and reads back as
		// 0.
		dest.writeInt(value != null ? value.intValue() : 0);
	}

	public static void writeLong(Parcel dest, Long value) {
		// The same rule holds for Long: null is written as 0L.
		dest.writeLong(value != null ? value.longValue() : 0L);
	}

	public static void writeString(Parcel dest, String value) {
		dest.writeString(value);
	}

	public static void writeMap(Parcel dest, Map value) {
		dest.writeMap(value);
	}
}
