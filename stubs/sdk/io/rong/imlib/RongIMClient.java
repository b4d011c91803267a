// Stand-in for the RongCloud IM SDK (not available here): local client that "connects" any non-empty token.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

	private static final RongIMClient INSTANCE = new RongIMClient();

	private String currentUserId;

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	public enum ErrorCode {
		UNKNOWN, RC_NET_UNAVAILABLE, RC_CONN_USER_BLOCKED
	}

	public static abstract class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	protected RongIMClient() {
	}

	public static RongIMClient getInstance() {
		return INSTANCE;
	}

	/**
	 * The user id is the token's part before the first '|' (the whole token if it has none).
	 * An empty or null token reports onTokenIncorrect. The callback runs before this returns.
	 */
	public static RongIMClient connect(String token, ConnectCallback callback) {
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(token.trim())) {
			if (callback != null) {
				callback.onTokenIncorrect();
			}
			return INSTANCE;
		}
		String t = token.trim();
		int bar = t.indexOf('|');
		String userId = bar > 0 ? t.substring(0, bar) : t;
		INSTANCE.currentUserId = userId;
		if (callback != null) {
			callback.onSuccess(userId);
		}
		return INSTANCE;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void disconnect() {
		currentUserId = null;
	}
}
