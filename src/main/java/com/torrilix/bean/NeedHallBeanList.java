/*
 * Pairs one page of NeedHallBean rows with the PageInfoEntity that describes that page; both are
 * stored and returned by reference without checks.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * 需求大厅
 */
public class NeedHallBeanList{
	private List<NeedHallBean> list;
	private PageInfoEntity pageInfo;
	public List<NeedHallBean> getList() {
		return list;
	}
	public void setList(List<NeedHallBean> list) {
		this.list = list;
	}
	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	
}
