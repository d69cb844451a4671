/*
 * One block of post or reply content: a type string with text, an image URL, a small image URL and
 * a link URL, plus int sizes h and w.
 */
package com.selvarix.model;

public class ContentTypeModel {
	private String type;
	private String text;
	private String imgUrl;
	private String url;
	private String small_imgUrl;
	/**
	 * h and w can be set but have no getters; unset they are 0.
	 */
	private int h;
	private int w;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSmall_imgUrl() {
		return small_imgUrl;
	}

	public void setSmall_imgUrl(String small_imgUrl) {
		this.small_imgUrl = small_imgUrl;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setW(int w) {
		this.w = w;
	}
}
