/*
 * Holds one read-only name string; RemarkHotList keeps a list of these.
 */
package com.selvarix.model;

public class Item {
	private String name;

	public String getName() {
		return name;
	}
}
