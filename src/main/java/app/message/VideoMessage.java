/*
 * Parcelable video content: video and thumbnail Uris, duration, width, height, size and an
 * optional extra. writeToParcel and the Parcel constructor share one order that begins with the
 * video Uri, not with the thumbnail declared first. CREATOR rebuilds instances from a Parcel, and
 * toString lists all fields.
 */
package app.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.ParcelUtils;

import im.message.model.Content;

public class VideoMessage extends Content {
	/**
	 * 缩略图
	 */
	private Uri thumbnailImage;

	/**
	 * 本地视频文件Uri地址
	 */
	private Uri video;
	
    /**
     * 视频时长
     */
    private int duration;

    /**
     * 图片宽
     */
    private int width;

    /**
     * 图片高
     */
    private int height;

    /**
     * 文件大小
     */
    private int size;
    
    /**
     * 扩展字段（可选）
     */
    private String extra;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setThumbnailImage(Uri thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}

	public void setVideo(Uri video) {
		this.video = video;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
    public VideoMessage(Parcel in) {

        // Reads video before thumbnail to match writeToParcel; both are Uris, so swapping them
        // would not fail but would exchange the two.
        setVideo(ParcelUtils.readParcelable(in, Uri.class));
        setThumbnailImage(ParcelUtils.readParcelable(in, Uri.class));
        // Four ints follow in a fixed order: duration, width, height, size. Each is read as a
        // boxed Integer and unboxed into its setter.
        setDuration(ParcelUtils.readInteger(in));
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
		// A null Uri is written as a null marker and reads back as null; the ints are written
		// directly, so no null case arises for them.
		ParcelUtils.writeParcelable(dest, video);
		ParcelUtils.writeParcelable(dest, thumbnailImage);
		ParcelUtils.writeInteger(dest, duration);
		ParcelUtils.writeInteger(dest, width);
		ParcelUtils.writeInteger(dest, height);
		ParcelUtils.writeInteger(dest, size);
		ParcelUtils.writeString(dest, extra);
	}

	public static final Parcelable.Creator<VideoMessage> CREATOR = new Parcelable.Creator<VideoMessage>() {

		@Override
		public VideoMessage createFromParcel(Parcel source) {
			return new VideoMessage(source);
		}

		@Override
		public VideoMessage[] newArray(int size) {
			return new VideoMessage[size];
		}
	};

	@Override
	public String toString() {
		return "VideoMessage{" + "thumbnailImage=" + thumbnailImage
				+ ", video=" + video + ", duration=" + duration + ", width="
				+ width + ", height=" + height + ", size=" + size
				+ ", extra='" + extra + '\'' + '}';
	}
}
