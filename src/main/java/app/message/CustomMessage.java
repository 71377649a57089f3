/*
 * Parcelable message content with a title, a parameter map and an optional extra string; the
 * Parcel constructor reads the fields in the order writeToParcel writes them, and CREATOR rebuilds
 * instances from a Parcel.
 */
package app.message;

import android.os.Parcel;

import app.util.ParcelUtils;

import im.message.model.Content;

import java.util.Map;

public class CustomMessage extends Content {
	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 参数集合
	 */
	private Map<String, Object> params;
	
	/**
	 * 扩展字段（可选）
	 */
	private String extra;

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public CustomMessage(Parcel in) {
		// The read order title, params, extra must match writeToParcel, or values land in the
		// wrong fields.
		setTitle(ParcelUtils.readString(in));
		setParams(ParcelUtils.readMap(in));
		setExtra(ParcelUtils.readString(in));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeString(dest, title);
		// Every map value must be a type Parcel can marshal, or writing fails with a
		// RuntimeException.
		ParcelUtils.writeMap(dest, params);
		ParcelUtils.writeString(dest, extra);
	}
	
	public static final Creator<CustomMessage> CREATOR = new Creator<CustomMessage>() {

		@Override
		public CustomMessage createFromParcel(Parcel source) {
			return new CustomMessage(source);
		}

		@Override
		public CustomMessage[] newArray(int size) {
			return new CustomMessage[size];
		}
	};
}
