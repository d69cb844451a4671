/*
 * Full-screen splash that shows the stored landing image, then fetches the app info from the index
 * endpoint. It stores the result with AppInfoUtils.setAppInfo and redraws the image from the new
 * landing page. 2000 ms after the reply, handler opens AppMainUI and finishes the splash. A reply
 * that fails to parse still leads to AppMainUI after the same delay.
 */
package com.selvarix.xiaoyingyongzp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.base.AppInfoUtils;
import com.selvarix.base.BaseActivity;
import com.selvarix.base.SystemUtils;
import com.selvarix.base.ToastUtils;
import com.selvarix.base.Tools;
import com.selvarix.base.http.MyHttpUtils;
import com.selvarix.model.AppInfo;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

	ImageView img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why the window is set
		// up first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.splash);
		img = (ImageView) findViewById(R.id.img);
		// This first call shows the landing page saved by an earlier run, before the new app info
		// arrives.
		showImg();
		getAppInfo();
		MobclickAgent.updateOnlineConfig(this);
	}
	
	public void getAppInfo() {
		// Without a network, only a toast is shown and handler gets no message, so the splash
		// never moves on by itself.
		if(!SystemUtils.checkNetwork(context)){
			ToastUtils.showToast(context, R.string.netnotconnect);
		}else {
			MyHttpUtils.get(context, "https://api.appvendor.example/app/index", new MyHttpUtils.HttpCallBack() {

				@Override
				public void callBack(String obj) {
					Gson gson = new Gson();
					try {
						JSONObject js = new JSONObject(obj);
						String result = js.optString("responseData");
						AppInfo ai = gson.fromJson(result, AppInfo.class);
						AppInfoUtils.setAppInfo(context, ai);
						showImg();
						// Example: a reply at t=1 s leads to AppMainUI at about t=3 s.
						handler.sendEmptyMessageDelayed(0, 2000);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessageDelayed(0, 2000);
					}
				}
			});
		}
	}

	public void showImg(){
		// RGB_565 uses 2 bytes per pixel and has no alpha, half the memory of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.displayer(new SimpleBitmapDisplayer())
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		Tools.displayImage(AppInfoUtils.getLandingPage(context), img, options);
	}
	
	/**
	 * Any message opens AppMainUI and then finishes the splash, so back does not return to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(new Intent(context, AppMainUI.class));
			finish();
		}
	};
}
