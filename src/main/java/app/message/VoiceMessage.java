/*
 * Parcelable voice content holding an audio Uri, duration, size and an optional extra, written and
 * read in that order, with CREATOR rebuilding instances from a Parcel and toString listing the
 * fields.
 */
package app.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.ParcelUtils;

import im.message.model.Content;

public class VoiceMessage extends Content {
	/**
	 * 本地语音文件Uri地址
	 */
	private Uri audio;
	
    /**
     * 语音时长
     */
    private int duration;

    /**
     * 文件大小
     */
    private int size;
    
    /**
     * 扩展字段（可选）
     */
    private String extra;

	public void setAudio(Uri audio) {
		this.audio = audio;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public VoiceMessage(Parcel in) {

		// The order audio, duration, size, extra must mirror writeToParcel; duration and size are
		// both ints, so swapping them would pass unnoticed and exchange the values.
		setAudio(ParcelUtils.readParcelable(in, Uri.class));
		setDuration(ParcelUtils.readInteger(in));
		setSize(ParcelUtils.readInteger(in));
		setExtra(ParcelUtils.readString(in));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null audio Uri is written as a null marker and comes back as null.
		ParcelUtils.writeParcelable(dest, audio);
		ParcelUtils.writeInteger(dest, duration);
		ParcelUtils.writeInteger(dest, size);
		ParcelUtils.writeString(dest, extra);
	}

	public static final Parcelable.Creator<VoiceMessage> CREATOR = new Parcelable.Creator<VoiceMessage>() {

		@Override
		public VoiceMessage createFromParcel(Parcel source) {
			return new VoiceMessage(source);
		}

		@Override
		public VoiceMessage[] newArray(int size) {
			return new VoiceMessage[size];
		}
	};

	@Override
	public String toString() {
		return "VoiceMessage{" + "audio=" + audio + ", duration=" + duration
				+ ", size=" + size + ", extra='" + extra + '\'' + '}';
	}
}
