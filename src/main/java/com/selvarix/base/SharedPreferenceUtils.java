/*
 * Reads and writes string values in the private "config" preferences file, which Tools.getUserInfo
 * reads the user from.
 */
package com.selvarix.base;

import android.content.Context;

public class SharedPreferenceUtils {
	private static final String NAME = "config";

	public static void saveStringValue(Context context, String key, String value) {
		// commit writes synchronously on the calling thread; its success result is ignored.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getStringValue(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
