/*
 * Holds one name_cn string, read through its getter only.
 */
package com.selvarix.model;

public class Remark_Item_Doc {
	private String name_cn;

	public String getName_cn() {
		return name_cn;
	}
}
