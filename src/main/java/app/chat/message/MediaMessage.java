/*
 * Base class for messages that carry a media file. It reads fileKey and fileName from the JSON,
 * URL-encodes them on request, and builds attachment and download URLs through UrlBuilder. When a
 * non-empty cachedUrl has been set, that value replaces the built attachment URL and the download
 * URL becomes null.
 */
package app.chat.message;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.auth.UrlBuilder;

import org.json.JSONObject;

/**
 * 消息中包含媒体文件的消息类型父类。媒体文件：图片、附件等。
 */
public class MediaMessage extends EventMessage {
    public MediaMessage(String json) {
        super(json);
    }

    /**
     * 把 fileKey 转换成 URL encoded 模式。
     */
    public String getUrlEncodedFileKey(){
        String fileKey = getString("fileKey");

        // A null or empty key is returned unchanged. Otherwise UTF-8 form encoding turns "a b/c"
        // into "a+b%2Fc".
        if(TextUtils.isEmpty(fileKey)){
            return fileKey;
        }

        try {
            return URLEncoder.encode(fileKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java platforms, so this fallback to the raw value is
            // not expected to run.
            return fileKey;
        }
    }
    /**
     * 把 fileName 转换成 URL encoded 模式。
     */
    public String getUrlEncodedFileName(){
        String fileName = getString("fileName");

        if(TextUtils.isEmpty(fileName)){
            return fileName;
        }

        try {
            return URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }

    /**
     * get fileKey from json
     */
    public String getFileKey(){
        return getString("fileKey");
    }

    /**
     *  get fileName from json
     */
    public String getFileName(){
        return getString("fileName");
    }

    /** 获得未转码的 fileName。 */
    public String getFileNameRaw(){
        // Reads the same key as getFileName; neither method decodes the value.
        return getString("fileName");
    }

    /**
     * Kept outside the JSON and set only through setCachedUrl. A non-empty value changes what the
     * URL getters return.
     */
    protected String cachedUrl;

    /**
     * 构建消息中附件的 url 地址。
     */
    public String getAttachmentUrl(){
        if(!TextUtils.isEmpty(cachedUrl)){
            return cachedUrl;
        }

        // Unlike the ImageMessage and ShareLinkMessage overrides, this builds a fresh URL on every
        // call.
        return UrlBuilder.buildAttachmentUrl(getFileKey(), getFileName(), getRobotProvider(), false, getSenderTypeOrDefault(), false);
    }

    /**
     * 构建消息中附件的下载地址，设置了 cachedUrl 时返回 null。
     */
    public String getDownloadUrl(){
        if(!TextUtils.isEmpty(cachedUrl)){
            // Callers must handle null for messages whose source is cached locally.
            return null;
        }

        return UrlBuilder.buildDownloadUrl(getFileKey(), getFileName(), getRobotProvider(), false, getSenderTypeOrDefault(), false);
    }

    @Override
    public String getEvent() {
        // Every media subclass here reports this event, because none of them overrides it.
        return "chatMessage";
    }

    /**
     * 设置 fileKey
     */
    public void setFileKey(String fileKey){
        putValue("fileKey", fileKey);
    }

    /**
     * 设置 fileName
     */
    public void setFileName(String fileName){
        putValue("fileName", fileName);
    }

    /**
     * 设置缓存的地址，设置后 getAttachmentUrl() 直接返回此地址。
     */
    public void setCachedUrl(String src){
        this.cachedUrl = src;
    }

    public MediaMessage(JSONObject jo){
        super(jo);
    }
}
