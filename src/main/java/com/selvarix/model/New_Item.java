/*
 * Item id and name plus tag id and name; the item fields can only be set, the tag fields read and
 * set.
 */
package com.selvarix.model;

public class New_Item {
	private String item_id;
	private String item_name;
	private String tag_id;
	private String tag_name;

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getTag_id() {
		return tag_id;
	}

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
