// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one sign-in platform (Weibo, WeChat, QZone).
// authorize/showUser complete with the account a test gave through ShareSDK.giveAccount, once; else they cancel.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_USER_INFOR = 8;

	private final String name;
	private PlatformActionListener listener;
	private PlatformDb db = new PlatformDb(null, null, null, null);
	PlatformDb givenAccount;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * Ignored here; in ShareSDK, true turns off sign-in through the platform's client app.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	/**
	 * The account argument is ignored; the account given through giveAccount answers instead.
	 */
	public void showUser(String account) {
		signIn(ACTION_USER_INFOR);
	}

	private void signIn(int action) {
		PlatformDb account = givenAccount;
		givenAccount = null;
		if (listener == null) {
			return;
		}
		if (account == null) {
			listener.onCancel(this, action);
			return;
		}
		db = account;
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", account.getUserId());
		res.put("nickname", account.getUserName());
		res.put("icon", account.getUserIcon());
		res.put("gender", account.getUserGender());
		listener.onComplete(this, action, res);
	}
}
