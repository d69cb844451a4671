/*
 * Immutable holder of the current user's uid, avatar and certification fields, built by
 * Tools.getUserInfo from stored preferences.
 */
package com.selvarix.base;

/**
 * 当前用户
 */
public class UserInfo {
	/**
	 * "0" when no user has been stored.
	 */
	private String uid;
	private String avatar;
	private String certified_type;
	private String certified_id;

	public UserInfo(String uid, String avatar, String certified_type, String certified_id) {
		this.uid = uid;
		this.avatar = avatar;
		this.certified_type = certified_type;
		this.certified_id = certified_id;
	}

	public String getUid() {
		return uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCertified_type() {
		return certified_type;
	}

	public String getCertified_id() {
		return certified_id;
	}
}
