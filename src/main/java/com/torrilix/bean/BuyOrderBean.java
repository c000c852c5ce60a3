/*
 * Read-only order row whose fields are only filled from outside, by name; every value, price and
 * order_date included, is a String, so callers parse product_status and the rest themselves.
 */
package com.torrilix.bean;

/**
 * One order row of the order lists.
 */
public class BuyOrderBean {
	private String id;
	private String product_type;
	private String product_status;
	private String title;
	private String price;
	private String order_date;

	public String getId() {
		return id;
	}

	public String getProduct_type() {
		return product_type;
	}

	public String getProduct_status() {
		return product_status;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getOrder_date() {
		return order_date;
	}
}
