/*
 * A page of SoftWare entries with a has_more int; each entry carries an image string, title,
 * summary and new_other_info, of which only the title can be set.
 */
package com.selvarix.model;

import java.util.List;

public class NsbbModel {
	/**
	 * An int, so it reads 0 when unset.
	 */
	private int has_more;
	private List<SoftWare> software;

	public int getHas_more() {
		return has_more;
	}

	public List<SoftWare> getSoftware() {
		return software;
	}

	public static class SoftWare {
		private String img;
		private String title;
		private String summary;
		private String new_other_info;

		public String getImg() {
			return img;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSummary() {
			return summary;
		}

		public String getNew_other_info() {
			return new_other_info;
		}
	}
}
