/*
 * Read-only designer list entry: uid and type beside name, photo, profession and city, all
 * Strings, each null until filled from outside by field name.
 */
package com.torrilix.bean;

/**
 * A designer of the designer list.
 */
public class MvpBean {
	private String uid;
	private String type;
	private String name;
	private String head_photo;
	private String profession;
	private String city;

	public String getUid() {
		return uid;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getProfession() {
		return profession;
	}

	public String getCity() {
		return city;
	}
}
