/*
 * Shows plain and custom-layout toasts.
 */
package com.selvarix.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Shared by both showToast overloads and created from the first context passed, so later calls
	 * replace the text of one toast instead of queueing new ones.
	 */
	private static Toast toast;

	public static void showToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();

	}

	public static void showToast(Context context, int msg) {
		if (toast == null) {
			toast = Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	
	/**
	 * 自定义吐司到界面
	 * 
	 * @param context
	 */
	public static void showCustomToast(Context context,int resId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new toast is made on every call, so rapid calls queue up.
		Toast t = new Toast(context);
		t.setView(inflater.inflate(resId, null));
		t.setGravity(Gravity.CENTER, 0, 0);// 设置吐司的位置
		t.show();// 显示
	}

	/**
	 * Built on the first showShortToast call; later calls reuse that view, so a different resId
	 * there has no effect.
	 */
	Toast t;

	public void showShortToast(Context context,int resId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (t == null) {
			t = new Toast(context);
			t.setView(inflater.inflate(resId, null));
			t.setGravity(Gravity.CENTER, 0, 0);// 设置吐司的位置
			t.setDuration(Toast.LENGTH_LONG);
		}
		t.cancel();  //关闭t的显示
		t.show();
	}
	
}
