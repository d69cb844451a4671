/*
 * Static helpers for the UI: image loading through Universal Image Loader, which it initializes on
 * first use with a default configuration; the current user rebuilt from the "config" preferences;
 * network type and screen width queries; full-screen toggling on an activity window; the manifest
 * channel value; and a device key hashed from the device number.
 */
package com.selvarix.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Tools {

	public static void displayImage(String url, ImageView imageView) {
		// Each call builds fresh options that cache images in memory and on disk.
		displayImage(url, imageView, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
	}

	/**
	 * 通过Universal Image Loader显示图片，第一次调用时初始化
	 */
	public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is set up with the application context, so its configuration is not tied to
		// the calling activity.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		loader.displayImage(url, imageView, options);
	}

	/**
	 * The stored user; with nobody stored the uid is "0" (a visitor).
	 */
	public static UserInfo getUserInfo(Context context) {
		// With nothing saved this gives uid "0", avatar "", certified_type "0" and certified_id
		// "".
		return new UserInfo(SharedPreferenceUtils.getStringValue(context, "uid", "0"),
				SharedPreferenceUtils.getStringValue(context, "avatar", ""),
				SharedPreferenceUtils.getStringValue(context, "certified_type", "0"),
				SharedPreferenceUtils.getStringValue(context, "certified_id", ""));
	}

	/**
	 * 省流量模式：不在WiFi下时只显示小图
	 */
	public static boolean isSimpleModel(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Mobile data and no network alike count as saving mode; only an active WiFi connection
		// returns false.
		return info == null || info.getType() != ConnectivityManager.TYPE_WIFI;
	}

	public static int getScreenWidth() {
		// Resources.getSystem gives the whole display's width in pixels, not the window's.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static void setFullScreen(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void quitFullScreen(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 渠道号，取自manifest的UMENG_CHANNEL
	 */
	public static String getChannelID(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// A key missing from present metadata gives the text "null"; only absent metadata
				// or a failed lookup returns "".
				return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 设备key：设备号的MD5
	 */
	public static String getDeviceKey(Context context) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(DeviceUtils.getImei(context).getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
			// zeros to exactly 32 hex digits.
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including reading the device number, yields "".
			return "";
		}
	}
}
