package app.config;

import im.message.model.Message;

/**
 * Pairs a target id with a Message stored as userInfo.
 */
public class TargetInfo {
	private String targetId;
	private Message userInfo;

	public Message getUserInfo() {
		return userInfo;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setUserInfo(Message userInfo) {
		this.userInfo = userInfo;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
}
