// Stand-in for the RongCloud IM SDK (not available here): a push notification (nothing is ever pushed).
package io.rong.notification;

public class PushNotificationMessage {
	private String pushContent;

	public String getPushContent() { return pushContent; }
	public void setPushContent(String pushContent) { this.pushContent = pushContent; }
}
