/*
 * Base type for message payloads, with a factory mapping a type string to a concrete payload.
 */
package im.message.model;

import android.os.Parcelable;

import app.message.TextMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class Content implements Parcelable {

    protected Content() {
    }

    /**
     * "text" and "customize" both yield a TextMessage of the UTF-8 bytes; other types return null.
     */
    public static Content create(String type, String content) {
        Content messageContent = null;

        if ("text".equals(type) || "customize".equals(type)) {
            try {
                messageContent = new TextMessage(content.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return messageContent;
    }

    public JSONObject toJson() {
        return null;
    }
}
