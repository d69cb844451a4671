/*
 * Wraps a ResponseData carrying a has_more int, a colour string, banner entries that BannerAdapter
 * can show, and a list of FxglPostModel posts.
 */
package com.selvarix.model;

import java.util.List;

public class FxglModel {
	private ResponseData responseData;

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		/**
		 * An int, so it reads 0 when unset.
		 */
		private int has_more;
		private String color;
		private List<BannerModel> banner;
		private List<FxglPostModel> post;

		public int getHas_more() {
			return has_more;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public List<BannerModel> getBanner() {
			return banner;
		}

		public List<FxglPostModel> getPost() {
			return post;
		}
	}
}
