/*
 * Holds u, which FavoritesAdapter passes to Tools.displayImage as an image URL.
 */
package com.selvarix.model;

public class Avatar {
	private String u;

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}
}
