/*
 * Connectivity check and dp-to-pixel conversion; dip2px just forwards to dpToPx.
 */
package com.selvarix.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemUtils {
	/**
	 * 网络是否可用
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false rather than an exception.
		return info != null && info.isConnected();
	}

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, int dp) {
		return dpToPx(context, dp);
	}
}
