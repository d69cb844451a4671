/*
 * One post entry: id, main and sub titles, a url_type string with its url, and an Avatar; only id,
 * url and avatar are settable.
 */
package com.selvarix.model;

public class FxglPostModel {
	private String post_id;
	private String main_title;
	private String sub_title;
	/**
	 * Kept as a raw string; nothing here checks its values.
	 */
	private String url_type;
	private String url;
	private Avatar avatar;

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getMain_title() {
		return main_title;
	}

	public String getSub_title() {
		return sub_title;
	}

	public String getUrl_type() {
		return url_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}
}
