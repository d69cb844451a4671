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

	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}

	public String getPrice_total() {
		return price_total;
	}

	public void setPrice_total(String price_total) {
		this.price_total = price_total;
	}

	public List<Remark_Item_Doc> getDoctor() {
		return doctor;
	}

	public void setDoctor(List<Remark_Item_Doc> doctor) {
		this.doctor = doctor;
	}

	public List<Item> getItem() {
		return item;
	}

	public void setItem(List<Item> item) {
		this.item = item;
	}
}
