/*
 * A user entry in a post's favorite list: uid, an Avatar and certification fields.
 * FavoritesAdapter reads uid to pick placeholder cells and otherwise calls avatar.getU, so a real
 * user entry needs a non-null avatar.
 */
package com.selvarix.model;

public class Favorites_user {
	private String uid;
	private Avatar avatar;
	private String certified_type;
	private String certified_id;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public String getCertified_type() {
		return certified_type;
	}

	public void setCertified_type(String certified_type) {
		this.certified_type = certified_type;
	}

	public String getCertified_id() {
		return certified_id;
	}

	public void setCertified_id(String certified_id) {
		this.certified_id = certified_id;
	}
}
