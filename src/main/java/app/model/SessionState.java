package app.model;

import java.util.HashMap;
import java.util.Map;

public class SessionState {
    private String sessionId;
    private String mainUniqueId;
    private long lastTime;
    private boolean connected;
    private String message;
    private String fileUrl;
    private boolean enabled = true;
    private Map<String, Object> extras = new HashMap();

    public String getSessionId() {
        return sessionId;
    }

    public String getMainUniqueId() {
        return mainUniqueId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getMessage() {
        return message;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setMainUniqueId(String mainUniqueId) {
        this.mainUniqueId = mainUniqueId;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
