/*
 * Read-only record of a service for sale; every field is a String that stays null until filled
 * from outside by field name.
 */
package com.torrilix.bean;

/**
 * A designer service as offered for sale.
 */
public class Goods {
	private String id;
	private String title;
	private String holdtime;
	private String fit_people;
	private String description;
	/**
	 * Price as text; any sum or formatting is left to callers.
	 */
	private String price;
	private String place;
	private String cover;
	/**
	 * Kept as text rather than a boolean, so callers compare it against whatever value marks a
	 * collected item.
	 */
	private String is_collect;
	private String nums;
	private String type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getHoldtime() {
		return holdtime;
	}

	public String getFit_people() {
		return fit_people;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getPlace() {
		return place;
	}

	public String getCover() {
		return cover;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public String getNums() {
		return nums;
	}

	public String getType() {
		return type;
	}
}
