/*
 * Settings tab with three buttons that share one click listener. About shows a one-button dialog
 * with the text from AppInfoUtils.getAbout, update opens the update dialog for the app's download
 * URL, and exit asks for confirmation before finishing the host activity. initView colors the
 * buttons from the app's stored color and appends the app name to the about label.
 */
package com.selvarix.xiaoyingyongzp;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvarix.base.AlertDialogUtils;
import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.BaseFragment;
import com.selvarix.base.RoundButton;
import com.selvarix.base.http.DownloadUtils;

public class SetFragment extends BaseFragment {
	AppMainUI activity;
	View view;
	Button about, update, exit;
	/**
	 * Dispatches on the clicked view's id. Any id other than the three buttons is ignored.
	 */
	public View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.about:
				AlertDialogUtils.showOneBtnDialog(context.getApplicationContext(),
						AppInfoUtils.getAbout(context)).show();
				break;
			case R.id.update:
				DownloadUtils.showUpdateDialog(context.getApplicationContext(),
						AppInfoUtils.getAppUrl(context));
				break;
			case R.id.exit:
				AlertDialogUtils.showDialog(context.getApplicationContext(),
						R.string.exitMsg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the host activity is finished here. Unlike AppMainUI.exit,
								// this path neither clears Constant.showUpdateDialog nor calls
								// AppExit.
								getActivity().finish();
							}
						}, null).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ui_set, null);
        context = getActivity();
		if (getActivity() instanceof AppMainUI) {
			activity = (AppMainUI) getActivity();
		}
		initView();
		return view;
	}

	public void getData(int index) {

	}

	public void initDate() {

	}

	/**
	 * NewApi is suppressed because View.setBackground only exists from API level 16.
	 */
	@SuppressLint("NewApi")
	public void initView() {
		about = (Button) view.findViewById(R.id.about);
		update = (Button) view.findViewById(R.id.update);
		exit = (Button) view.findViewById(R.id.exit);
		about.setOnClickListener(click);
		update.setOnClickListener(click);
		exit.setOnClickListener(click);
		// append keeps the label text from the layout and adds the app name after it.
		about.append(AppInfoUtils.getAppName(context));
		about.setTextColor(AppInfoUtils.getAppColor(context));
		update.setTextColor(AppInfoUtils.getAppColor(context));
		// The app's color string is passed as both arguments to build the exit button's rounded
		// background.
		Drawable bg = RoundButton.getRoundRadiusBtn(AppInfoUtils.getAppStrColor(context),
				AppInfoUtils.getAppStrColor(context));
		exit.setBackground(bg);
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
