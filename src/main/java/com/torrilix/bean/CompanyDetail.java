/*
 * Read-only company record of ten string fields, each null until filled from outside by field
 * name; counts such as staff_num stay text.
 */
package com.torrilix.bean;

/**
 * A company page.
 */
public class CompanyDetail {
	private String name;
	private String aut_status;
	private String slogan;
	private String staff_num;
	private String business;
	private String city;
	private String location;
	private String logo;
	private String description;
	/**
	 * A single String, not a list, so whatever positions it holds arrive as one value that callers
	 * must split or parse themselves.
	 */
	private String position_list;

	public String getName() {
		return name;
	}

	public String getAut_status() {
		return aut_status;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getStaff_num() {
		return staff_num;
	}

	public String getBusiness() {
		return business;
	}

	public String getCity() {
		return city;
	}

	public String getLocation() {
		return location;
	}

	public String getLogo() {
		return logo;
	}

	public String getDescription() {
		return description;
	}

	public String getPosition_list() {
		return position_list;
	}
}
