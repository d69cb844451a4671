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

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppColor() {
		return appColor;
	}

	public void setAppColor(String appColor) {
		this.appColor = appColor;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}
}
