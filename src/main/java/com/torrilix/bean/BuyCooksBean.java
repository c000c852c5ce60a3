/*
 * Read-only purchase record: nothing in the class sets its fields, so each stays null until filled
 * from outside by field name. Price and buy_time stay strings, so any arithmetic or date handling
 * falls to callers.
 */
package com.torrilix.bean;

/**
 * One purchase record (course or service).
 */
public class BuyCooksBean {
	private String id;
	private String product_id;
	private String product_type;
	private String title;
	private String price;
	private String cover;
	private String buy_time;

	public String getId() {
		return id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_type() {
		return product_type;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getCover() {
		return cover;
	}

	public String getBuy_time() {
		return buy_time;
	}
}
