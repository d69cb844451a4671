/*
 * Holds one banner's img string, which BannerAdapter loads as an image URL.
 */
package com.selvarix.model;

public class BannerModel {
	private String img;

	public String getImg() {
		return img;
	}
}
