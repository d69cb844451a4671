package com.selvarix.base;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 记录打开的Activity，退出应用时一并关闭
 */
public class AppManager {
	/**
	 * Created on first call with no locking, so use it from the main thread.
	 */
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Nothing removes an activity here; each stays recorded until AppExit clears the stack.
		activityStack.add(activity);
	}

	/**
	 * Finishes every recorded activity that is still open; the process itself keeps running.
	 */
	public void AppExit(Context context) {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}
}
