/*
 * Card model that converts between a JSON object and an Android Parcel. fromJson fills twelve
 * string fields and supplies defaults for missing keys, and toJson writes the same twelve keys
 * back. writeToParcel and the Parcel constructor move those fields in one fixed order, and CREATOR
 * lets the Android framework rebuild a card from a Parcel.
 */
package app.chat.session;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardItem  implements Parcelable {
    private String title;
    private String subTitle;
    private String description;
    private String price;
    private String time;
    private String img;
    private String url;
    private String subUrl;
    private String buttonText;
    private String status;
    private String extraInfo;
    private String extraData;

    /**
     * fromJson needs this no-argument constructor because the Parcel constructor is protected.
     */
    public CardItem() {
    }

    public static CardItem fromJson(JSONObject j) {
        CardItem item = new CardItem();
        // Because of the has() check, a missing key becomes "". A key that is present but not a
        // string is turned into text by optString, so price 12.5 becomes "12.5" and a JSON null
        // becomes "null".
        item.setTitle(j.has("title")?j.optString("title"):"");
        item.setSubTitle(j.has("subTitle")?j.optString("subTitle"):"");
        item.setDescription(j.has("description")?j.optString("description"):"");
        // price is the only field whose default is not empty: parsing {} gives price "0" but title
        // "".
        item.setPrice(j.has("price")?j.optString("price"):"0");
        item.setTime(j.has("time")?j.optString("time"):"");
        item.setImg(j.has("img")?j.optString("img"):"");
        item.setUrl(j.has("url")?j.optString("url"):"");
        item.setSubUrl(j.has("subUrl")?j.optString("subUrl"):"");
        item.setButtonText(j.has("buttonText")?j.optString("buttonText"):"");
        item.setStatus(j.has("status")?j.optString("status"):"");
        item.setExtraInfo(j.has("extraInfo")?j.optString("extraInfo"):"");
        item.setExtraData(j.has("extraData")?j.optString("extraData"):"");

        return item;
    }

    /**
     * Static, so the card is passed in. The Android org.json put removes the key when the value is
     * null, so null fields are left out of the result. If any put throws, the method returns null
     * instead of a partial object, and callers must handle that.
     */
    public static JSONObject toJson(CardItem item){
        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put("title",item.getTitle());
            j.put(   "subTitle", item.getSubTitle());
            j.put(   "description",item.getDescription());
            j.put(   "price",item.getPrice());
            j.put(   "time", item.getTime());
            j.put(   "img", item.getImg());
            j.put(   "url", item.getUrl());
            j.put(   "subUrl", item.getSubUrl());
            j.put(   "buttonText", item.getButtonText());
            j.put(   "status", item.getStatus());
            j.put(   "extraInfo", item.getExtraInfo());
            j.put(   "extraData", item.getExtraData());

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return j;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor. A new field must be written
        // and read at the same position in both, or every later field shifts.
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.description);
        dest.writeString(this.price);
        dest.writeString(this.time);
        dest.writeString(this.img);
        dest.writeString(this.url);
        dest.writeString(this.subUrl);
        dest.writeString(this.buttonText);
        dest.writeString(this.status);
        dest.writeString(this.extraInfo);
        dest.writeString(this.extraData);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. readString gives back a
     * null that was written as null.
     */
    protected CardItem(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.description = in.readString();
        this.price = in.readString();
        this.time = in.readString();
        this.img = in.readString();
        this.url = in.readString();
        this.subUrl = in.readString();
        this.buttonText = in.readString();
        this.status = in.readString();
        this.extraInfo = in.readString();
        this.extraData = in.readString();
    }

    /**
     * The Parcelable framework looks this field up by the name CREATOR, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<CardItem> CREATOR = new Parcelable.Creator<CardItem>() {
        @Override
        public CardItem createFromParcel(Parcel source) {
            return new CardItem(source);
        }

        @Override
        public CardItem[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new CardItem[size];
        }
    };
}
