/*
 * Holds client settings as plain mutable fields: an extras map, a server URL, and verbose and
 * debug flags, all read and written through getters and setters with no validation.
 */
package app.config;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ClientConfig {
	private Map<String, Object> extras = new HashMap<>();
	private String serverUrl;
	private boolean verbose = false;
	private boolean debugMode;

    /**
     * Returns the live map, so changes made by callers show up in later reads.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getServerUrl() {
        // A URL that StringUtils.isEmpty rejects, including one set back to null, falls back to
        // the built-in default instead.
        return StringUtils.isEmpty(serverUrl) ? "http://203.0.113.1:8081/api/sdk/v1" : serverUrl;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
