/*
 * Wraps a single list of BuyOrderBean, which stays null until setList is called.
 */
package com.torrilix.bean;

import java.util.List;

public class BuyOrderBeanList {
	private List<BuyOrderBean> list;

	public List<BuyOrderBean> getList() {
		return list;
	}

	public void setList(List<BuyOrderBean> list) {
		this.list = list;
	}
}
