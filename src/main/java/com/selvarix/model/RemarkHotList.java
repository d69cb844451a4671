/*
 * Read-only holder of a hospital name, a price total kept as a string, and lists of
 * Remark_Item_Doc and Item entries.
 */
package com.selvarix.model;

import java.util.List;

public class RemarkHotList {
	private String hospital_name;
	private String price_total;
	private List<Remark_Item_Doc> doctor;
	private List<Item> item;

	public String getHospital_name() {
		return hospital_name;
	}

	public String getPrice_total() {
		return price_total;
	}

	public List<Remark_Item_Doc> getDoctor() {
		return doctor;
	}

	public List<Item> getItem() {
		return item;
	}
}
