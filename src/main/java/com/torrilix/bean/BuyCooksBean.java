package com.torrilix.bean;

/**
 * One purchase record (course or service).
 */
public class BuyCooksBean {
	private String id;
	private String product_id;
	private String product_type;

	public String getId() {
		return id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_type() {
		return product_type;
	}
}
