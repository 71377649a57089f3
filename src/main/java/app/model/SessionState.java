package app.model;

import java.util.HashMap;
import java.util.Map;

public class SessionState {
    private String accessId;
    private String appSecret;
    private long enterpriseId;
    private boolean debugMode;
    private String serverUrl;
    private String fileUrl;
    private boolean verbose = true;
    private Map<String, Object> extras = new HashMap();

    public String getAccessId() {
        return accessId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
