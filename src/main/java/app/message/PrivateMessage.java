/*
 * Parcelable message content made of three strings, a type, a text body and an optional extra,
 * written and read in that same order, with CREATOR rebuilding instances from a Parcel and
 * toString quoting each field.
 */
package app.message;

import android.os.Parcel;

import app.util.ParcelUtils;

import im.message.model.Content;

public class PrivateMessage extends Content {
	/**
	 * 消息类型
	 */
	private String type;
	
	 /**
     * 发送的文本内容
     */
    private String content;
    
    /**
     * 扩展字段（可选）
     */
    private String extra;

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setType(String type) {
		this.type = type;
	}
	
    public PrivateMessage(Parcel in) {
    	// Reads type, content and extra in the order writeToParcel writes them; swapping two reads
    	// would not fail, because all three are strings, but would silently exchange their values.
    	setType(ParcelUtils.readString(in));
    	setContent(ParcelUtils.readString(in));
    	setExtra(ParcelUtils.readString(in));
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null field is written as null and reads back as null.
		ParcelUtils.writeString(dest, type);
		ParcelUtils.writeString(dest, content);
		ParcelUtils.writeString(dest, extra);
	}
	
	public static final Creator<PrivateMessage> CREATOR = new Creator<PrivateMessage>() {

        @Override
        public PrivateMessage createFromParcel(Parcel source) {
            return new PrivateMessage(source);
        }
        
        @Override
        public PrivateMessage[] newArray(int size) {
            return new PrivateMessage[size];
        }
    };

    @Override
    public String toString() {
        return "PrivateMessage{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
