/*
 * Reads a file message whose fields sit inside a nested values object. fileKey and fileName are
 * stored and exposed through getters. When values is missing or not an object, fromJson still
 * returns an instance, but fileKey and fileName stay null.
 */
package app.chat.session;

import org.json.JSONObject;

public class FileMessage {
    private String fileKey;
    private String fileName;

    public static FileMessage fromJson(JSONObject j) {
        // The outer object is only a wrapper: no key of j itself is read.
        JSONObject o = j.optJSONObject("values");
        FileMessage fm = new FileMessage();
        if (o != null) {
            // Each numeric field falls back to 0, and each string to "", when its key is absent
            // from values.
            fm.setCreateTime(o.optLong("createTime"));
            fm.setFileKey(o.optString("fileKey"));
            fm.setFileName(o.optString("fileName"));
            fm.setMessageType(o.optInt("messageType"));
            fm.setMessage(o.optString("message"));
            fm.setSessionStatus(o.optInt("sessionStatus"));
        }
        return fm;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCreateTime(long createTime) {
    }

    public void setMessage(String message) {
    }

    public void setMessageType(int messageType) {
    }

    public void setSessionStatus(int sessionStatus) {
    }
}
