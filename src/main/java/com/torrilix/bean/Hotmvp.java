/*
 * Read-only hot-list designer: id, real_name, header_photo and profession, each a String left null
 * until filled from outside by field name.
 */
package com.torrilix.bean;

/**
 * A designer of the hot list.
 */
public class Hotmvp {
	private String id;
	private String real_name;
	private String header_photo;
	private String profession;

	public String getId() {
		return id;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getHeader_photo() {
		return header_photo;
	}

	public String getProfession() {
		return profession;
	}
}
