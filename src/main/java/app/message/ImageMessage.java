/*
 * Parcelable image content: thumbnail and original Uris, a send-original flag, width, height, size
 * and an optional extra. writeToParcel and the Parcel constructor share one fixed field order that
 * starts with the flag, and CREATOR turns a Parcel back into an instance. toString lists every
 * field for logging.
 */
package app.message;

import android.net.Uri;
import android.os.Parcel;

import app.util.ParcelUtils;

import im.message.model.Content;

public class ImageMessage extends Content {
	/**
	 * 缩略图Uri地址
	 */
	private Uri thumbnailImage;
	/**
	 * 原图Uri地址
	 */
	private Uri originImage;

	/**
	 * 是否发送原图，默认false
	 */
	private boolean sendOrigin;

	/**
	 * 图片宽
	 */
	private int width;

	/**
	 * 图片高
	 */
	private int height;

	/**
	 * 图片大小
	 */
	private int size;

	/**
	 * 扩展字段（可选）
	 */
	private String extra;

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setOriginImage(Uri originImage) {
		this.originImage = originImage;
	}

	public void setSendOrigin(boolean sendOrigin) {
		this.sendOrigin = sendOrigin;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setThumbnailImage(Uri thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public ImageMessage(Parcel in) {
		boolean isSendOrigin;
		// The flag travels as an int: 1 reads back as true, and any other value, such as 0, reads
		// back as false.
		int isSendOriginInt = ParcelUtils.readInteger(in);
		isSendOrigin = isSendOriginInt == 1;

		setSendOrigin(isSendOrigin);
		// A null Uri is written as a null marker and comes back as null.
		setThumbnailImage(ParcelUtils.readParcelable(in, Uri.class));
		setOriginImage(ParcelUtils.readParcelable(in, Uri.class));
		setWidth(ParcelUtils.readInteger(in));
		setHeight(ParcelUtils.readInteger(in));
		setSize(ParcelUtils.readInteger(in));
		setExtra(ParcelUtils.readString(in));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written first because the constructor reads the flag first; the rest follow in the order
		// the constructor reads them: thumbnail, original, width, height, size, extra.
		ParcelUtils.writeInteger(dest, sendOrigin ? 1 : 0);
		ParcelUtils.writeParcelable(dest, thumbnailImage);
		ParcelUtils.writeParcelable(dest, originImage);
		ParcelUtils.writeInteger(dest, width);
		ParcelUtils.writeInteger(dest, height);
		ParcelUtils.writeInteger(dest, size);
		ParcelUtils.writeString(dest, extra);
	}

	public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {

		@Override
		public ImageMessage createFromParcel(Parcel source) {
			return new ImageMessage(source);
		}

		@Override
		public ImageMessage[] newArray(int size) {
			return new ImageMessage[size];
		}
	};

	@Override
	public String toString() {
		return "ImageMessage{" + "thumbnailImage=" + thumbnailImage
				+ ", originImage=" + originImage + ", isSendOrigin="
				+ sendOrigin + ", width=" + width + ", height=" + height
				+ ", size=" + size + ", extra='" + extra + '\'' + '}';
	}
}
