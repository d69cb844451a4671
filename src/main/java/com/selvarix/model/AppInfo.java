/*
 * Plain holder of an app's name, colour string, URL, avatar and about text, with getters only.
 */
package com.selvarix.model;

public class AppInfo {
	private String appName;
	private String appColor;
	private String appUrl;
	private Avatar avatar;
	private String about;

	public String getAppName() {
		return appName;
	}

	public String getAppColor() {
		return appColor;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public String getAbout() {
		return about;
	}
}
