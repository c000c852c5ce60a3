// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of a Platform.
package cn.sharesdk.framework;

/**
 * Holds only four fixed values; ShareSDK's PlatformDb also keeps the token and its expiry.
 */
public class PlatformDb {
	private final String userId, userName, userIcon, userGender;

	PlatformDb(String userId, String userName, String userIcon, String userGender) {
		this.userId = userId;
		this.userName = userName;
		this.userIcon = userIcon;
		this.userGender = userGender;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserGender() {
		return userGender;
	}
}
