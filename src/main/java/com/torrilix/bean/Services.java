/*
 * Read-only space service: id, title, price, nums and cover, each a String left null until filled;
 * nums and price need parsing before arithmetic.
 */
package com.torrilix.bean;

/**
 * A service of a designer's space.
 */
public class Services {
	private String id;
	private String title;
	private String price;
	private String nums;
	private String cover;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getNums() {
		return nums;
	}

	public String getCover() {
		return cover;
	}
}
