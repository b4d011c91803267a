// Stand-in for the RongCloud IM SDK (not available here): a received message (nothing is ever received).
package io.rong.imlib.model;

public class Message {
	private String targetId;
	private String senderUserId;

	public String getTargetId() { return targetId; }
	public void setTargetId(String targetId) { this.targetId = targetId; }
	public String getSenderUserId() { return senderUserId; }
	public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }
}
