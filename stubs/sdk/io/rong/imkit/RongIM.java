// Stand-in for the RongCloud IM kit (not available here): entry point; chats open a plain placeholder screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

	private static final RongIM INSTANCE = new RongIM();

	private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> sExtendProviders =
			new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	/**
	 * Both listeners are only stored in this stub and never called, since nothing is received; the
	 * real kit calls them for incoming messages and pushes.
	 */
	private static RongIMClient.OnReceiveMessageListener sMessageListener;
	private static RongIMClient.OnReceivePushMessageListener sPushListener;
	private static UserInfoProvider sUserInfoProvider;

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	private RongIM() {
	}

	public static RongIM getInstance() {
		return INSTANCE;
	}

	public static void init(Context context) {
		RongContext.init(context.getApplicationContext());
	}

	public static void resetInputExtensionProvider(Conversation.ConversationType type,
			InputProvider.ExtendProvider[] providers) {
		sExtendProviders.put(type, providers);
	}

	public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		return sExtendProviders.get(type);
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		sMessageListener = listener;
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		sPushListener = listener;
	}

	/**
	 * This stub ignores the cache flag; in the real kit it controls whether user info from the
	 * provider is cached.
	 */
	public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
		sUserInfoProvider = provider;
	}

	/** See {@link RongIMClient#connect}: a non-empty token succeeds at once; callback may be null. */
	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		return RongIMClient.connect(token, callback);
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	/** Opens the placeholder conversation screen; without a title the user info provider names the target. */
	public void startPrivateChat(Context context, String targetId, String title) {
		String name = title;
		if (TextUtils.isEmpty(name) && sUserInfoProvider != null && targetId != null) {
			UserInfo info = sUserInfoProvider.getUserInfo(targetId);
			name = info == null ? null : info.getName();
		}
		if (TextUtils.isEmpty(name)) {
			name = targetId;
		}
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
		intent.putExtra(ConversationActivity.EXTRA_TITLE, name);
		start(context, intent);
	}

	public void startConversationList(Context context) {
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.putExtra(ConversationActivity.EXTRA_LIST, true);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
