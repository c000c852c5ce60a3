/*
 * Four string fields, each null until filled from outside by field name; fee and total are text,
 * so any sum needs parsing first.
 */
package com.torrilix.bean;

/**
 * One record of the wallet lists; callers show total from the first.
 */
public class IncomeBean {
	private String total;
	private String title;
	private String fee;
	private String add_time;

	public String getTotal() {
		return total;
	}

	public String getTitle() {
		return title;
	}

	public String getFee() {
		return fee;
	}

	public String getAdd_time() {
		return add_time;
	}
}
