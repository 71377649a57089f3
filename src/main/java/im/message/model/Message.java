/*
 * Holds one chat message and moves it between three forms: built from a received JSON object by
 * fromJson, serialized for sending by toJson under a "message" key, and flattened into a Parcel by
 * writeToParcel and read back by the Parcel constructor. The payload is a Content subclass, and
 * create and fromJson each derive one of type and payload from the other. toJson reads appId and
 * device id from ConnectionManager, so that must be set up first.
 */
package im.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.message.CustomMessage;
import app.message.ImageMessage;
import app.message.PrivateMessage;
import app.message.TextMessage;
import app.message.VideoMessage;
import app.message.VoiceMessage;
import app.session.ConnectionManager;
import app.util.HashUtils;
import app.util.LogUtil;
import app.util.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements Parcelable {
    private String messageUuid;
    private String msgId;
    private String type;
    private Content content;
    private String senderId;
    private String receiverId;
    private int msgFrom;
    private int status;
    /**
     * Boxed Long; fromJson always stores a value, 0 when the key is missing.
     */
    private Long sendTime;
    private int messageDirection;
    /**
     * Parcelable entry point; it delegates to the Parcel constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };


    /**
     * Missing keys become "" for strings and 0 for numbers, never null; note the JSON key is
     * "messageUUID". Type is set before content because Content.create reads it, so type "image"
     * gives null content, as create builds only text payloads.
     */
    public static Message fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Message message = new Message();
        message.setMessageUuid(jsonObject.optString("messageUUID"));
        message.setMsgId(jsonObject.optString("msgId"));
        message.setType(jsonObject.optString("type"));
        message.setContent(Content.create(message.getType(), jsonObject.optString("content")));
        message.setSenderId(jsonObject.optString("senderId"));
        message.setReceiverId(jsonObject.optString("receiverId"));
        message.setMsgFrom(jsonObject.optInt("msgFrom"));
        message.setStatus(jsonObject.optInt("status"));
        message.setSendTime(jsonObject.optLong("sendTime"));
        message.setMessageDirection(jsonObject.optInt("messageDirection"));
        return message;
    }


    /**
     * The type string follows the payload's runtime class in the order checked; a null or unlisted
     * content leaves type null. Example: an ImageMessage gives "image".
     */
    public static Message create(int messageDirection, Content content) {
        Message message = new Message();
        message.setMessageDirection(messageDirection);
        message.setContent(content);
        if (content instanceof TextMessage) {
            message.setType("text");
        } else if (content instanceof ImageMessage) {
            message.setType("image");
        } else if (content instanceof VideoMessage) {
            message.setType("video");
        } else if (content instanceof VoiceMessage) {
            message.setType("voice");
        } else if (content instanceof PrivateMessage) {
            message.setType("private");
        } else if (content instanceof CustomMessage) {
            message.setType("customize");
        }
        return message;
    }

    public Content getContent() {
        return this.content;
    }

    public int getMessageDirection() {
        return this.messageDirection;
    }

    public String getMessageUuid() {
        return this.messageUuid;
    }

    public int getMsgFrom() {
        return this.msgFrom;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public Long getSendTime() {
        return this.sendTime;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public int getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public void setMessageUuid(String messageUuid) {
        this.messageUuid = messageUuid;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TIMMessage{messageUUID='" + this.messageUuid + '\'' + ", msgId='" + this.msgId + '\'' + ", type='" + this.type + '\'' + ", content=" + this.content + ", senderId='" + this.senderId + '\'' + ", receiverId='" + this.receiverId + '\'' + ", msgFrom=" + this.msgFrom + ", status=" + this.status + ", sendTime=" + this.sendTime + ", messageDirection=" + this.messageDirection + '}';
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONObject message = new JSONObject();

        try {
            message.put("messageUUID", this.getMessageUuid());
            message.put("type", this.getType());
            // Content is nested as a JSON string, not an object; its toJson must return non-null
            // here, since toString is called on it and only JSONException is caught.
            message.put("content", this.getContent() != null ? this.getContent().toJson().toString() : "");
            JSONObject pushPayload = new JSONObject();
            pushPayload.put("pushTitle", "");
            pushPayload.put("pushContent", "");
            pushPayload.put("pushEnable", false);
            pushPayload.put("extra", new JSONObject());
            // The push block holds fixed defaults and is also stored as a string.
            message.put("pushPayload", pushPayload.toString());
            message.put("senderId", this.getSenderId());
            message.put("receiverId", this.getReceiverId());
            message.put("msgFrom", this.getMsgFrom());
            // appId needs a non-null connect option. msgId, status, sendTime and messageDirection
            // are not written, and createTime is the moment of serialization, not sendTime.
            message.put("appId", ConnectionManager.getInstance().getConnectOption().getAppId());
            message.put("createTime", System.currentTimeMillis());
            message.put("deviceId", HashUtils.getDeviceId(ConnectionManager.getInstance().getContext()));
            jsonObject.put("message", message);
        } catch (JSONException e) {
        }
        // Because a JSONException is swallowed, the returned object may hold only some of the
        // fields.
        return jsonObject;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The content's class name goes first so the reader can load that class before reading the
        // content; every write below must match the read order in the Parcel constructor.
        ParcelUtils.writeString(parcel, this.getContent() != null ? this.getContent().getClass().getName() : null);
        ParcelUtils.writeString(parcel, this.getMessageUuid());
        ParcelUtils.writeString(parcel, this.getMsgId());
        ParcelUtils.writeString(parcel, this.getType());
        ParcelUtils.writeParcelable(parcel, this.getContent());
        ParcelUtils.writeString(parcel, this.getSenderId());
        ParcelUtils.writeString(parcel, this.getReceiverId());
        ParcelUtils.writeInteger(parcel, this.getMsgFrom());
        ParcelUtils.writeInteger(parcel, this.getStatus());
        ParcelUtils.writeLong(parcel, this.getSendTime());
        ParcelUtils.writeInteger(parcel, this.getMessageDirection());

    }

    public Message() {
    }

    public Message(String messageUuid, String msgId, String type, Content content, String senderId, String receiverId, int msgFrom, int status, Long sendTime, int messageDirection) {
        this.messageUuid = messageUuid;
        this.msgId = msgId;
        this.type = type;
        this.content = content;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.msgFrom = msgFrom;
        this.status = status;
        this.sendTime = sendTime;
        this.messageDirection = messageDirection;
    }


    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors.
        return 0;
    }

    public Message(Parcel parcel) {
        // If the name is null or the class cannot be loaded, contentClass stays null and is still
        // passed to readParcelable; the other fields are then read in the order writeToParcel
        // used.
        String className = ParcelUtils.readString(parcel);
        Class contentClass = null;
        if (className != null) {
            try {
                contentClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                LogUtil.warn("TIMMessage", "Message class catch exception :" + e);
                contentClass = null;
            }
        } else {
            LogUtil.warn("TIMMessage", "ClassName is null! Illegal TIMMesageContent");
        }

        this.setMessageUuid(ParcelUtils.readString(parcel));
        this.setMsgId(ParcelUtils.readString(parcel));
        this.setType(ParcelUtils.readString(parcel));
        this.setContent((Content) ParcelUtils.readParcelable(parcel, contentClass));
        this.setSenderId(ParcelUtils.readString(parcel));
        this.setReceiverId(ParcelUtils.readString(parcel));
        this.setMsgFrom(ParcelUtils.readInteger(parcel));
        this.setStatus(ParcelUtils.readInteger(parcel));
        this.setSendTime(ParcelUtils.readLong(parcel));
        this.setMessageDirection(ParcelUtils.readInteger(parcel));
    }
}
