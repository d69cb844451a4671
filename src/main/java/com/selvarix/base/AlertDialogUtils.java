/*
 * Builds a confirmation dialog and a notice dialog whose body is a white, 20sp TextView, and sets
 * each window's type to system alert before returning it. Neither method shows its dialog; the
 * caller calls show() on the result, as NsbbAdapter does.
 */
package com.selvarix.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvarix.xiaoyingyongzp.R;

public class AlertDialogUtils {
	// 具有ok和cancle按钮的ALert对话框
	public static AlertDialog showDialog(Context context, int content,
			DialogInterface.OnClickListener okOnClickListener,
			DialogInterface.OnClickListener cancleOnClickListener) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(20f);
		// content is a string resource id, so setText(int) looks it up in the resources.
		textView.setText(content);
		// Fixed height of 200 pixels with the text centered in it.
		textView.setHeight(200);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		alertDialogBuilder.setTitle(R.string.alertTitle);
		alertDialogBuilder.setView(textView);
		alertDialogBuilder.setPositiveButton(R.string.ok, okOnClickListener);
		alertDialogBuilder.setNegativeButton(R.string.cancle, cancleOnClickListener);
		AlertDialog alertDilog = alertDialogBuilder.create();
		// getWindow returns the window once create() has run, so the type is set here, before the
		// caller shows the dialog.
		alertDilog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        return alertDilog;
	}
	// 仅仅具有ok按钮的ALert对话框
	public static AlertDialog showOneBtnDialog(Context context, String content) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		TextView textView = new TextView(context);
		textView.setTextSize(20f);
		textView.setText(content);
		textView.setPadding(20, 20, 20, 20);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		alertDialogBuilder.setTitle(R.string.about);
		alertDialogBuilder.setView(textView);
		// The empty listener still makes the OK button appear; tapping it only dismisses the
		// dialog.
		alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		AlertDialog alertDilog = alertDialogBuilder.create();
		alertDilog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		return alertDilog;
	}
}
