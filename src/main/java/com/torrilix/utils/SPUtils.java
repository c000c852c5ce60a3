/*
 * Opens one private SharedPreferences file in the constructor and reads strings from it; the
 * one-argument getString falls back to an empty string when the key is absent.
 */
package com.torrilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads one SharedPreferences file by name.
 */
public class SPUtils {
	private final SharedPreferences sp;

	public SPUtils(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}
}
