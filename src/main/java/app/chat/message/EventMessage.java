/*
 * Holds a chat message's fields in a JSONObject that is parsed lazily from the inherited extra
 * string the first time getJson runs. fromJson copies a server message's fields plus a fresh msgID
 * into that object and writes the result back to extra. fillDefaults stamps an outgoing event with
 * the current visitor's and session's details. The typed getters return null for an absent key.
 * getContent unescapes the HTML-escaped content, and getItems splits it into rich parts once and
 * keeps them.
 */
package app.chat.message;

import android.text.TextUtils;

import app.auth.ContentCodec;
import app.chat.session.SessionInfo;
import app.chat.session.VisitorInfo;
import app.chat.log.LogSettings;
import app.rich.item.RichItemBase;
import app.message.TextMessage;
import app.util.LogUtil;
import chat.client.ChatClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventMessage extends TextMessage {

    /**
     * Stays null until getJson first runs, unless the JSONObject constructor sets it directly and
     * so bypasses extra.
     */
    private JSONObject json = null;
    /**
     * Filled by the first getItems call that sees non-empty content; later putValue calls do not
     * reset it.
     */
    private ArrayList<RichItemBase> cachedItems;

    /**
     * Only stores extra; parsing waits for getJson.
     */
    public EventMessage(String extra) {
        setJson(extra);
    }

    public static EventMessage fromJson(JSONObject jsonObject) {
        // The empty extra makes getJson start from a new empty JSONObject for the puts below.
        EventMessage message = new EventMessage("");
        // optString gives "" and optInt or optLong give 0 for missing keys, so after fromJson
        // every one of these fields is present and its getter returns "" or 0 rather than null.
        message.putValue("type", jsonObject.optString("type"));
        message.putValue("mainUniqueId", jsonObject.optString("mainUniqueId"));
        message.putValue("event", jsonObject.optString("event"));
        message.putValue("uniqueId", jsonObject.optString("uniqueId"));
        message.putValue("enterpriseId", jsonObject.optInt("enterpriseId"));
        message.putValue("senderType", jsonObject.optInt("senderType"));
        message.putValue("messageType", jsonObject.optInt("messageType"));
        message.putValue("sendName", jsonObject.optString("sendName"));
        message.putValue("sender", jsonObject.optString("sender"));
        message.putValue("cno", jsonObject.optString("cno"));
        message.putValue("clientName", jsonObject.optString("clientName"));
        message.putValue("visitorId", jsonObject.optString("visitorId"));
        message.putValue("visitorName", jsonObject.optString("visitorName"));
        message.putValue("url", jsonObject.optString("url"));
        message.putValue("content", jsonObject.optString("content"));
        message.putValue("fileKey", jsonObject.optString("fileKey"));
        message.putValue("fileName", jsonObject.optString("fileName"));
        message.putValue("robotId", jsonObject.optString("robotId"));
        message.putValue("alreadyInvestigation", jsonObject.optInt("alreadyInvestigation"));
        message.putValue("robotName", jsonObject.optString("robotName"));
        message.putValue("robotProvider", jsonObject.optString("robotProvider"));
        message.putValue("sendStatus", jsonObject.optString("sendStatus"));
        message.putValue("sensitiveWord", jsonObject.optString("sensitiveWord"));
        message.putValue("failReason", jsonObject.optString("failReason"));
        message.putValue("botAnswerUniqueId", jsonObject.optString("botAnswerUniqueId"));
        message.putValue("botFaqMatchLevel", jsonObject.optString("botFaqMatchLevel"));
        message.putValue("createTime", jsonObject.optLong("createTime"));
        message.putValue("robotAvatar", jsonObject.optString("robotAvatar"));
        message.putValue("nickName", jsonObject.optString("nickName"));
        message.putValue("robotNickName", jsonObject.optString("robotNickName"));
        message.putValue("botAnswer", jsonObject.optString("botAnswer"));
        // Each call draws a new random id, so parsing the same server JSON twice yields two
        // different msgIDs.
        message.putValue("msgID", UUID.randomUUID().toString());
        // optJSONObject gives null when the key is missing or not an object, putOpt then stores
        // nothing, and getRepliedMessage returns null.
        message.putValue("repliedMessage", jsonObject.optJSONObject("repliedMessage"));
        // Writes the filled object back to extra; json stays cached, so later reads use the
        // object, not the string.
        message.setExtra(message.getJson().toString());
        return message;
    }

    /**
     * An absent senderType reads as 4, the value buildAttachmentUrl pairs with robotProvider.
     */
    public Integer getSenderTypeOrDefault() {
        Integer senderType = getSenderType();
        return (senderType == null ? 4 : senderType);
    }

    public Integer getSenderType() {
        return getInt("senderType");
    }


    public Integer getStatus() {
        return getInt("status");
    }


    protected String getString(String key) {
        if (getJson().has(key)) {
            return getJson().optString(key);
        }
        return null;
    }

    /**
     * Returns null when the key is missing, and also when its value is not an array, because
     * getJSONArray then throws.
     */
    protected List<String> getStringList(String key) {
        if (getJson().has(key)) {
            try {
                List<String> retList = new ArrayList<String>();
                JSONArray arr = getJson().getJSONArray(key);
                for (int i = 0; i < arr.length(); i++)
                    retList.add(arr.getString(i));
                return retList;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }


    public String getUniqueId() {
        return getString("uniqueId");
    }

    public String getVisitorName() {
        String retVal = null;
        if (getJson().has("visitorName")) {
            retVal = getJson().optString("visitorName");
        }
        return retVal;
    }


    /**
     * putOpt skips a null key or value; a JSONException is logged, not thrown.
     */
    protected void putValue(String key, Object val) {
        try {
            getJson().putOpt(key, val);
        } catch (JSONException e) {
            LogUtil.logError(e);
        }
    }

    /**
     * A null or empty map adds nothing, so any earlier value under key stays.
     */
    protected void putMap(String key, Map<String, Object> map) {
        try {
            if (map != null && map.size() > 0) {
                JSONObject obj = new JSONObject();
                for (String k : map.keySet()) {
                    obj.put(k, map.get(k));
                }
                getJson().putOpt(key, obj);
            }
        } catch (JSONException e) {
            LogUtil.logError(e);
        }
    }

    /**
     * Keeps the caller's object itself, so later puts also change the object the caller holds.
     */
    public EventMessage(JSONObject json) {
        this.json = json;
    }

    /**
     * Once getJson has run, a new extra no longer changes what the getters read, because json is
     * not reset here.
     */
    protected void setJson(String extra) {
        setExtra(extra);
    }


    /**
     * Unlike putValue, put with a null event removes the key, and errors are ignored.
     */
    public void setEvent(String event) {
        try {
            getJson().put("event", event);
        } catch (JSONException e) {

        }
    }


    public void setMessageUniqueId(String msgID) {
        putValue("messageUniqueId", msgID);
    }


    public void setSendStatus(int sendStatus) {
        putValue("sendStatus", sendStatus);
    }


    /**
     * Calling setEvent(getEvent()) writes the default "chatMessage" into the JSON when no event is
     * set, and senderType 2 marks the visitor as sender. Without a current user or session those
     * fields keep whatever they held. createTime is overwritten with the current time on each
     * call.
     */
    public void fillDefaults() {
        putValue("type", "event");
        setEvent(getEvent());
        putValue("senderType", 2);
        VisitorInfo user = ChatClient.getCurrentUser();
        if (user != null) {
            putValue("sender", user.getVisitorId());
            putValue("sendName", user.getVisitorName());
            putValue("visitorId", user.getVisitorId());
            putValue("visitorName", user.getVisitorName());
            putValue("headerUrl", user.getHeaderUrl());
            putValue("city", user.getCity());
            putValue("province", user.getProvince());
        }

        SessionInfo sessionInfo = ChatClient.getSessionInfo();
        if (sessionInfo != null) {
            putValue("startTime", sessionInfo.getStartTime());
            putValue("mainUniqueId", sessionInfo.getMainUniqueId());
            putValue("status", sessionInfo.getStatus());

        }

        putValue("createTime", System.currentTimeMillis());
        putValue("onlineStatus", 1);
        putValue("contactType", 11);
        putValue("appId", ChatClient.getAppId());
        putValue("enterpriseId", ChatClient.getInitTime());
    }

    /**
     * Null or empty content comes back unchanged. Otherwise it is unescaped once: "&lt;b&gt;"
     * becomes "<b>", and "&amp;lt;" becomes "&lt;" because &amp; is replaced last.
     */
    @Override
    public String getContent() {
        String content = getString("content");
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return ContentCodec.unwrap(content);
    }

    /**
     * Malformed extra yields an empty object instead of an exception, so every getter then returns
     * null or its default.
     */
    public JSONObject getJson() {
        if (this.json == null) {
            try {
                if (TextUtils.isEmpty(extra)) {
                    this.json = new JSONObject();
                } else {
                    this.json = new JSONObject(extra);
                }

            } catch (JSONException e) {
                /**
                 确定创建一个默认的jsonobject
                 **/
                this.json = new JSONObject();
            }
        }
        return this.json;
    }

    public String toJsonString() {
        JSONObject json = getJson();
        if (json != null) {
            return json.toString();
        }
        return null;
    }


    protected Boolean getBoolean(String key) {
        if (getJson().has(key)) {
            return getJson().optBoolean(key);
        }
        return null;
    }

    public Long getCreateTime() {
        return getLong("createTime");
    }

    /**
     * A missing or empty event reads as "chatMessage" but is only stored once fillDefaults or
     * setEvent writes it.
     */
    public String getEvent() {
        String event = getString("event");
        if (TextUtils.isEmpty(event)) {
            event = "chatMessage";
        }
        return event;
    }


    /**
     * optInt coerces numeric strings and gives 0 for a present non-numeric value, so null means
     * only that the key is absent.
     */
    protected Integer getInt(String key) {
        if (getJson().has(key)) {
            return getJson().optInt(key);
        }
        return null;
    }

    protected JSONArray getJsonArray(String key) {
        if (getJson().has(key)) {
            try {
                return getJson().getJSONArray(key);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    protected JSONObject getJsonObject(String key) {
        if (getJson().has(key)) {
            return getJson().optJSONObject(key);
        }
        return null;
    }

    protected Long getLong(String key) {
        if (getJson().has(key)) {
            return getJson().optLong(key);
        }
        return null;
    }

    public String getMainUniqueId() {
        return getString("mainUniqueId");
    }

    public Integer getMessageType() {
        return getInt("messageType");
    }

    public String getMessageUniqueId() {
        return getString("messageUniqueId");
    }

    /**
     * Builds a new RepliedMessage on each call.
     */
    public RepliedMessage getRepliedMessage() {
        JSONObject jsonObject = getJsonObject("repliedMessage");
        return jsonObject != null ? RepliedMessage.fromJson(jsonObject) : null;
    }

    /**
     * Empty content returns null without caching, so it is checked again on the next call. For
     * example, "hi<img src=\"k\">" gives a text item "hi" followed by an img item with value "k".
     */
    public ArrayList<RichItemBase> getItems() {
        if (cachedItems != null) {
            return cachedItems;
        }
        String content = getContent();
        if (!TextUtils.isEmpty(content)) {
            cachedItems = LogSettings.parseRichItems(content);
            return cachedItems;
        }
        return null;
    }

    public String getRobotProvider() {
        return getString("robotProvider");
    }

    public Integer getSendStatus() {
        return getInt("sendStatus");
    }


    public String getSender() {
        return getString("sender");
    }
}
