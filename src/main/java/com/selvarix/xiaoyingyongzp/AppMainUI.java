/*
 * Hosts the app's three tabs, each picked by a radio button, and shows the selected tab's fragment
 * in the content container with a matching title. Each time a button becomes checked, a new
 * fragment instance replaces the current one, so a tab keeps no state between switches. onCreate
 * sets Constant.showUpdateDialog to true and starts ShowUpdateService, whose timer keeps running
 * only while that flag stays true. The back key uses a two-press exit: the first press arms isExit
 * and mHandler disarms it 2000 ms later, and a second press inside that window clears the flag and
 * closes the app.
 */
package com.selvarix.xiaoyingyongzp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.AppManager;
import com.selvarix.base.DeviceUtils;
import com.selvarix.base.ToastUtils;
import com.selvarix.base.http.Constant;
import com.selvarix.base.http.MyHttpUtils;

public class AppMainUI extends FragmentActivity {
	Intent service;
	TextView top;
	public RadioButton fxgl, nsbb,set;
    Context context;

	/**
	 * One listener serves all three buttons and acts only when a button becomes checked, so a
	 * button losing its check causes no second switch.
	 */
	CompoundButton.OnCheckedChangeListener checkedChanged = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				switch (buttonView.getId()) {
				case R.id.fxgl:
					switchFragment(new FxglFragment());
					// The first tab is titled with the app name, as set in initView, rather than
					// with a string resource.
					top.setText(AppInfoUtils.getAppName(context));
					break;
				case R.id.nsbb:
					switchFragment(new NsbbFragment());
					top.setText(R.string.nsbb);
					break;
				case R.id.set:
					switchFragment(new SetFragment());
					top.setText(R.string.set);
					break;
				default:
					break;
				}
			}
		}
	};
	FragmentManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appmain);
        // context must be set before initView, because initView and checkedChanged both read it.
        context = this;
        initView();
        // ShowUpdateService reads this flag on every timer tick, and true keeps its periodic
        // update check alive.
        Constant.showUpdateDialog=true;
        Intent updateService=new Intent(this,ShowUpdateService.class);
        this.startService(updateService);
	}

	public void initView() {
		top = (TextView) findViewById(R.id.top);
		fxgl = (RadioButton) findViewById(R.id.fxgl);
		nsbb = (RadioButton) findViewById(R.id.nsbb);
		set = (RadioButton) findViewById(R.id.set);
        fxgl.setOnCheckedChangeListener(checkedChanged);
        nsbb.setOnCheckedChangeListener(checkedChanged);
        set.setOnCheckedChangeListener(checkedChanged);
        top.setText(AppInfoUtils.getAppName(context));
        top.setBackgroundColor(AppInfoUtils.getAppColor(context));
        fxgl.setChecked(true);
        fxgl.setText(AppInfoUtils.getAppName(context));
        switchFragment(new FxglFragment());
        // The device request data is appended to the URL by DeviceUtils.getUrlString, and the
        // response is only printed to stderr.
        MyHttpUtils.get(context, DeviceUtils.getUrlString("http://api.appvendor.example/app/service/deviceinstall",
                DeviceUtils.getDeviceRequest(context)), new MyHttpUtils.HttpCallBack() {
            @Override
            public void callBack(String obj) {
                System.err.println(obj);
            }
        });
	}

	/**
	 * replace removes whatever fragment R.id.content holds. commitAllowingStateLoss lets the
	 * switch run even after the activity state has been saved, but the change can then be lost on
	 * restore.
	 */
	public void switchFragment(Fragment fragment) {
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.content, fragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
    /**
     * isExit is true only during the 2000 ms after a first back press.
     */
    boolean isExit=false;
	Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    isExit=false;
                    break;
            }
        }
    };
    /**
     * Example: a back press at t=0 shows the toast and arms isExit, and a press at t=1.5 s exits.
     * A press at t=2.5 s instead counts as a new first press, because message 0 has already reset
     * the flag.
     */
    public void exit(){
        if (!isExit){
            isExit=true;
            ToastUtils.showToast(context,context.getString(R.string.click_back));
            mHandler.sendEmptyMessageDelayed(0,2000);
        }else{
            // Clearing the flag makes the next tick of ShowUpdateService cancel its timer and stop
            // the service.
            Constant.showUpdateDialog=false;
            AppManager.getAppManager().AppExit(context);
            finish();
        }
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key super is skipped, so the default back handling never runs and exit()
		// alone decides whether to close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    Handler unReadHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    break;
            }
        }
    };
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
