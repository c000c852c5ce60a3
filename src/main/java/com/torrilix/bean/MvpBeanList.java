/*
 * Pairs a list of MvpBean with a PageInfoEntity. Each is set on its own, so nothing ties the list
 * size to the page details.
 */
package com.torrilix.bean;

import java.util.List;

public class MvpBeanList {
	private List<MvpBean> mvp_list;
	private PageInfoEntity pageInfo;
	public List<MvpBean> getMvp_list() {
		return mvp_list;
	}
	public void setMvp_list(List<MvpBean> mvp_list) {
		this.mvp_list = mvp_list;
	}
	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
}
