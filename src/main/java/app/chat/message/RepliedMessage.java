/*
 * Holds a quoted message that is built from a JSON object and carried between Android components
 * inside a Parcel. fromJson gives every field a value, and writeToParcel needs exactly that,
 * because it unboxes the three numeric fields. writeToParcel writes ten values in a fixed order,
 * and the Parcel constructor reads them back in that same order. CREATOR is the hook that Android
 * uses to call that constructor. Code outside this class reads a subset of the fields through
 * getters and can replace any field through setters.
 */
package app.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Quoted message attached to an EventMessage. writeToParcel and the Parcel constructor must use the
 * same field order and types.
 */
public class RepliedMessage implements Parcelable {
    private String mainUniqueId;
    /**
     * The numeric fields are boxed, so they are null after the no-argument constructor until a
     * setter or fromJson assigns them.
     */
    private Integer messageType;
    private String sender;
    private Integer senderType;
    private String senderName;
    private String senderAvatar;
    private String content;
    private String fileKey;
    private String fileName;
    private Long createTime;

    /**
     * Every absent key gets "", 0 or 0L, so no field is null afterwards. writeToParcel depends on
     * this for messageType, senderType and createTime, which it unboxes.
     */
    public static RepliedMessage fromJson(JSONObject jsonObject) {
        RepliedMessage message = new RepliedMessage();
        // has() chooses between the parsed value and the default. optString turns non-string
        // values such as numbers into their text form.
        message.setMainUniqueId(jsonObject.has("mainUniqueId") ? jsonObject.optString("mainUniqueId") : "");
        // optInt converts numeric strings, so "7" gives 7. A value it cannot convert gives 0,
        // which looks the same as a missing key.
        message.setMessageType(jsonObject.has("messageType") ? jsonObject.optInt("messageType") : 0);
        message.setSender(jsonObject.has("sender") ? jsonObject.optString("sender") : "");
        message.setSenderType(jsonObject.has("senderType") ? jsonObject.optInt("senderType") : 0);
        message.setSenderName(jsonObject.has("senderName") ? jsonObject.optString("senderName") : "");
        message.setSenderAvatar(jsonObject.has("senderAvatar") ? jsonObject.optString("senderAvatar") : "");
        message.setContent(jsonObject.has("content") ? jsonObject.optString("content") : "");
        message.setFileKey(jsonObject.has("fileKey") ? jsonObject.optString("fileKey") : "");
        message.setFileName(jsonObject.has("fileName") ? jsonObject.optString("fileName") : "");
        // optLong follows the same fallback as optInt, so an unusable createTime also becomes 0L.
        message.setCreateTime(jsonObject.has("createTime") ? jsonObject.optLong("createTime") : 0L);
        return message;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public Integer getSenderType() {
        return senderType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getContent() {
        return content;
    }

    public String getFileKey() {
        return fileKey;
    }

    @Override
    public String toString() {
        // Prints all ten fields, including ones that have no getter. Any field that is still null
        // appears as the text null.
        return "RepliedMessage{" +
                "mainUniqueId='" + mainUniqueId + '\'' +
                ", messageType=" + messageType +
                ", sender='" + sender + '\'' +
                ", senderType=" + senderType +
                ", senderName='" + senderName + '\'' +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", content='" + content + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileName='" + fileName + '\'' +
                ", createTime=" + createTime +
                '}';
    }

    public String getFileName() {
        return fileName;
    }

    public void setMainUniqueId(String mainUniqueId) {
        this.mainUniqueId = mainUniqueId;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderType(Integer senderType) {
        this.senderType = senderType;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and primitives and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value written must be the first one read at the top of the Parcel constructor.
        // Any change to this sequence must be made in both places.
        dest.writeString(this.mainUniqueId);
        // messageType, senderType and createTime must be non-null here, or unboxing throws
        // NullPointerException. The strings may be null.
        dest.writeInt(this.messageType);
        dest.writeString(this.sender);
        // senderType is unboxed here, so it needs the same non-null guarantee as messageType.
        dest.writeInt(this.senderType);
        dest.writeString(this.senderName);
        dest.writeString(this.senderAvatar);
        dest.writeString(this.content);
        dest.writeString(this.fileKey);
        dest.writeString(this.fileName);
        // createTime is written as a long last, and the constructor reads it last with readLong.
        dest.writeLong(this.createTime);
    }

    /**
     * Fields start null; set the three numeric fields before parceling.
     */
    public RepliedMessage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so the numeric fields come back non-null.
     */
    protected RepliedMessage(Parcel in) {
        this.mainUniqueId = in.readString();
        // readInt returns a primitive that is boxed into the Integer field, so a parceled copy
        // never carries a null number.
        this.messageType = in.readInt();
        this.sender = in.readString();
        this.senderType = in.readInt();
        this.senderName = in.readString();
        this.senderAvatar = in.readString();
        this.content = in.readString();
        this.fileKey = in.readString();
        this.fileName = in.readString();
        // If the reads drift out of line with the writes, later fields are read from the wrong
        // positions in the parcel.
        this.createTime = in.readLong();
    }

    /**
     * Parcelable requires this to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<RepliedMessage> CREATOR = new Parcelable.Creator<RepliedMessage>() {
        @Override
        public RepliedMessage createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes exactly the ten values that
            // writeToParcel wrote.
            return new RepliedMessage(source);
        }

        @Override
        public RepliedMessage[] newArray(int size) {
            // The returned array holds only null entries, and Android fills it when it unparcels a
            // list or array of these messages.
            return new RepliedMessage[size];
        }
    };
}
