/*
 * Stores app-wide settings as strings in shared preferences under fixed keys: name, color, url,
 * landing page and about text, read back with defaults. setAppInfo copies an AppInfo into all five
 * keys at once, and getAppColor turns the stored color string into an int.
 */
package com.selvarix.base;

import android.content.Context;
import android.graphics.Color;

import com.selvarix.model.AppInfo;

public class AppInfoUtils {
	public static void setAppColor(Context context, String color) {
		SharedPreferenceUtils.saveStringValue(context, "color", color);
	}

	public static String getAppStrColor(Context context) {
		// Default returned when no color has been saved or the read throws.
		String color = "#ff8d7b";
		try {
			color = SharedPreferenceUtils.getStringValue(context, "color",
					color);
		} catch (Exception ex) {

		}
		return color;
	}

	public static int getAppColor(Context context) {
		// Parsed first, so a stored string that parseColor rejects, such as "abc", leaves this
		// default in place.
		int color = Color.parseColor("#ff8d7b");
		try {
			String strcolor = getAppStrColor(context);
			color = Color.parseColor(strcolor);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return color;
	}

	public static void setAppName(Context context, String appname) {
		SharedPreferenceUtils.saveStringValue(context, "appname", appname);
	}

	public static String getAppName(Context context) {
		// Empty string until setAppName has been called.
		return SharedPreferenceUtils.getStringValue(context, "appname", "");
	}

	public static void setAppUrl(Context context, String url) {
		SharedPreferenceUtils.saveStringValue(context, "appurl", url);
	}

	public static String getAppUrl(Context context) {
		return SharedPreferenceUtils.getStringValue(context, "appurl", "");
	}

	public static void setLandingPage(Context context, String url) {
		SharedPreferenceUtils.saveStringValue(context, "landingpage", url);
	}

	public static String getLandingPage(Context context) {
		return SharedPreferenceUtils.getStringValue(context, "landingpage", "");
	}

	public static void setAbout(Context context, String about) {
		SharedPreferenceUtils.saveStringValue(context, "about", about);
	}

	public static String getAbout(Context context) {
		return SharedPreferenceUtils.getStringValue(context, "about", "");
	}
	
	public static void setAppInfo(Context context,AppInfo appInfo) {
		setAppName(context, appInfo.getAppName());
		setAppColor(context, appInfo.getAppColor());
		setAppUrl(context, appInfo.getAppUrl());
		// The landing page key takes the value of the avatar's u field.
		setLandingPage(context, appInfo.getAvatar().getU());
		setAbout(context, appInfo.getAbout());
	}
}
