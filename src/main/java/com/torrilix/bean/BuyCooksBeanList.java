/*
 * Pairs one page of buy_record entries with its PageInfoEntity. Both start null, and the setters
 * store the given references without copying them.
 */
package com.torrilix.bean;

import java.util.List;

public class BuyCooksBeanList {
	private List<BuyCooksBean> buy_record;
	private PageInfoEntity pageInfo;
	public List<BuyCooksBean> getBuy_record() {
		return buy_record;
	}
	public void setBuy_record(List<BuyCooksBean> buy_record) {
		this.buy_record = buy_record;
	}
	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
}
