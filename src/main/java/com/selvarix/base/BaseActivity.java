/*
 * Base for the app's plain activities: onCreate stores the activity as context and records it in
 * AppManager.
 */
package com.selvarix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 所有普通Activity的父类：保存context并登记到AppManager，退出时一并关闭
 */
public class BaseActivity extends Activity {
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppManager.getAppManager().addActivity(this);
	}
}
