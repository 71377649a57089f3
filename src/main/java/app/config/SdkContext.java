/*
 * Carries the access token, app id, user id and a free-form extras map for one SDK context;
 * OperationLogger reads the app id, user id and the time-stamp extra from it.
 */
package app.config;

import java.util.HashMap;

public class SdkContext {
	private String accessToken;
	private String appId;
	private String userId;
	/**
	 * The map is private and final, so entries change only through putExtra, where a repeated key
	 * overwrites the earlier value.
	 */
	private final HashMap<String, Object> extras = new HashMap<>();

	public String getAccessToken() {
		return accessToken;
	}

	public String getAppId() {
		return appId;
	}

	public Object getExtra(String key) {
		return extras.get(key);
	}

	public String getUserId() {
		return userId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void putExtra(String key, Object value) {
		extras.put(key, value);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
