package app.config;

import im.message.model.Message;

/**
 * Pairs a target id with the Message to send to it.
 */
public class TargetInfo {
	private String targetId;
	private Message message;

	public Message getMessage() {
		return message;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
}
