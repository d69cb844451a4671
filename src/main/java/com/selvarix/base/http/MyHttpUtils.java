package com.selvarix.base.http;

import android.content.Context;
import android.os.Handler;

import com.selvarix.base.StreamUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpUtils {
	public interface HttpCallBack {
		void callBack(String obj);
	}

	/**
	 * GETs the url on a new thread and hands the body to callBack on the main thread; a failed
	 * request is printed and never calls back.
	 */
	public static void get(Context context, final String url, final HttpCallBack callBack) {
		// Bound to the main looper so the body is delivered on the main thread.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// A timeout lands in the catch, so the caller simply never hears back.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// An error status makes getInputStream throw, which also ends without a
					// callback.
					final String body = StreamUtils.inputStreamToString(conn.getInputStream());
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.callBack(body);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
