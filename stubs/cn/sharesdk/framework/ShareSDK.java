// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (third-party sign-in and sharing; the service can't be had).
// Sign-in completes only with an account that a test's own call gives (giveAccount); otherwise it is cancelled.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	/**
	 * Does nothing here, whereas ShareSDK's initSDK initialises the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** Test-side: the next sign-in on the named platform completes with this account. */
	public static void giveAccount(String platformName, String userId, String userName, String userIcon,
			String userGender) {
		getPlatform(platformName).givenAccount = new PlatformDb(userId, userName, userIcon, userGender);
	}

	public static void logDemoEvent(int event, Platform platform) {
	}
}
