// Stand-in for RongCloud IM's io.rong.imkit.RongIM (chat service and its screens can't be had).
// connect answers with the user id that the token stands for (the server stand-in issues "rongtoken-<uid>");
// a private chat opens the app's ConversationActivity through the manifest's rong:// address; the conversation list,
// a kit screen, shows nothing; unread-count listeners are kept and told 0.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {
	private static final String TOKEN_PREFIX = "rongtoken-";
	private static final RongIM instance = new RongIM();

	private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private final List<OnReceiveUnreadCountChangedListener> unreadListeners = new ArrayList<OnReceiveUnreadCountChangedListener>();

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()) {
			// The callback runs at once on the calling thread, unlike RongCloud's SDK, which
			// reaches its server and answers later.
			callback.onSuccess(token.substring(TOKEN_PREFIX.length()));
		} else {
			callback.onTokenIncorrect();
		}
	}

	public synchronized void setCurrentUserInfo(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	public synchronized void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	/**
	 * Does nothing here, while RongCloud's kit sets whether sent messages carry the current user's
	 * info.
	 */
	public void setMessageAttachedUserInfo(boolean state) {
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation").appendPath("private")
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public void startConversationList(Context context) {
	}

	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			Conversation.ConversationType... types) {
		unreadListeners.add(listener);
		listener.onMessageIncreased(0);
	}
}
