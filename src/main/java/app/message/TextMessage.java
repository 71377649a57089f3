/*
 * Text message content with a body and an optional extra, built three ways: obtain from a string,
 * a UTF-8 JSON byte array, or a Parcel. toJson emits the two fields as a JSON object, and
 * writeToParcel pairs with the Parcel constructor through one field order.
 */
package app.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.ParcelUtils;

import im.message.model.Content;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends Content {

	/**
	 * 发送的文本内容
	 */
	private String content;

	/**
	 * 扩展字段（可选）
	 */
	protected String extra;

	/**
	 * Code outside the package and subclasses gets instances from obtain or the other
	 * constructors.
	 */
	protected TextMessage() {
	}

	public static TextMessage obtain(String content) {
		TextMessage msg = new TextMessage();
		msg.setContent(content);
		return msg;
	}
	
	@Override
	public JSONObject toJson(){
		JSONObject object = new JSONObject();
		try {
			// A JSONException is swallowed, so the object may come back with fewer keys instead of
			// failing.
			object.put("content", getContent());
			object.put("extra", getExtra());
		} catch (JSONException e) {
			
		}
		return object;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "TextMessage{" + "content='" + content + '\'' + ", extra='"
				+ extra + '\'' + '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Extra is written before content; the Parcel constructor reads them in this same order.
		ParcelUtils.writeString(dest, getExtra());
		ParcelUtils.writeString(dest, content);
	}

	public TextMessage(byte[] data) {

		String jsonStr = null;

		try {
			// Payloads of 40 * 1024 = 40960 bytes or more are only logged, not rejected, and
			// parsing goes on. A null array skips this check but then fails on the String
			// conversion below.
			if (data != null && data.length >= 40 * 1024) {
				app.util.LogUtil.info("TextMessage",
						"TextMessage length is larger than 40KB, length :"
								+ data.length);
			}

			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			app.util.LogUtil.info("TextMessage",
					"UnsupportedEncodingException ", e1);
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonStr);

			// Keys absent from the JSON leave the field null.
			if (jsonObj.has("content")) {
				setContent(jsonObj.optString("content"));
			}

			if (jsonObj.has("extra")) {
				setExtra(jsonObj.optString("extra"));
			}

		} catch (JSONException e) {
			app.util.LogUtil.info("TextMessage",
					"JSONException " + e.getMessage());
		}
	}

	public TextMessage(Parcel in) {
		setExtra(ParcelUtils.readString(in));
		setContent(ParcelUtils.readString(in));
	}

	public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {

		@Override
		public TextMessage createFromParcel(Parcel source) {
			return new TextMessage(source);
		}

		@Override
		public TextMessage[] newArray(int size) {
			return new TextMessage[size];
		}
	};
}
