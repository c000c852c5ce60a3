/*
 * Read-only header record shared by designers and organizations, so organ_tel and organ_address
 * belong to an organization and may be null for a designer.
 */
package com.torrilix.bean;

/**
 * A designer's or organization's space header.
 */
public class MvpBasicMsg {
	private String name;
	private String profession;
	private String city;
	private String head_photo;
	private String bigpic;
	/**
	 * A count held as a string; parse it before any arithmetic.
	 */
	private String fans_nums;
	private String status;
	private String organ_tel;
	private String organ_address;

	public String getName() {
		return name;
	}

	public String getProfession() {
		return profession;
	}

	public String getCity() {
		return city;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getBigpic() {
		return bigpic;
	}

	public String getFans_nums() {
		return fans_nums;
	}

	public String getStatus() {
		return status;
	}

	public String getOrgan_tel() {
		return organ_tel;
	}

	public String getOrgan_address() {
		return organ_address;
	}
}
