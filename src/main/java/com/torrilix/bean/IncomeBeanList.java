/*
 * Holds a list of IncomeBean, returned as stored with no copy.
 */
package com.torrilix.bean;

import java.util.List;

public class IncomeBeanList {
	public List<IncomeBean> getList() {
		return list;
	}
	public void setList(List<IncomeBean> list) {
		this.list = list;
	}
	private List<IncomeBean> list;
}
