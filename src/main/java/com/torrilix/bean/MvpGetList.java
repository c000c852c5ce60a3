/*
 * Pairs a list of FindVideo, exposed through getGet, with a PageInfoEntity; each is stored and
 * returned unchanged.
 */
package com.torrilix.bean;

import java.util.List;

public class MvpGetList {
	private List<FindVideo> get;
	private PageInfoEntity pageInfo;
	public List<FindVideo> getGet() {
		return get;
	}
	public void setGet(List<FindVideo> get) {
		this.get = get;
	}
	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
	
}
