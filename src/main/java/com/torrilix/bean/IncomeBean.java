package com.torrilix.bean;

/**
 * One record of the wallet lists; callers show total from the first.
 */
public class IncomeBean {
	private String total;

	public String getTotal() {
		return total;
	}
}
