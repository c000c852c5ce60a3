/*
 * Wraps a list of HotdemandBean, stored and returned as the same reference; it is null until set.
 */
package com.torrilix.bean;

import java.util.List;

public class HotdemandBeanList {
	public List<HotdemandBean> getHotdemand() {
		return hotdemand;
	}
	public void setHotdemand(List<HotdemandBean> hotdemand) {
		this.hotdemand = hotdemand;
	}
	private List<HotdemandBean> hotdemand;
}
