/*
 * Both checks read the active network through one helper and answer false when there is none.
 */
package com.torrilix.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state, as the screens check it before loading.
 */
public class CheckNetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = active(context);
		// isConnected is required as well, so a Wi-Fi network that is still connecting counts as
		// not Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, in which case both checks report no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
