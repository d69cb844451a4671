package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK, which no registry serves: the app's one call does nothing
 * here, as the SDK does when its service is out of reach.
 */
public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
	}
}
