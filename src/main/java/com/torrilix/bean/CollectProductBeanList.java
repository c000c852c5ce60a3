/*
 * Holds one page of collected products in collect_list plus its PageInfoEntity. Both start null,
 * and the setters store the given references without copying them.
 */
package com.torrilix.bean;

import java.util.List;

public class CollectProductBeanList {
	private List<CollectProductBean> collect_list;
	private PageInfoEntity pageInfo;

	public List<CollectProductBean> getCollect_list() {
		return collect_list;
	}

	public void setCollect_list(List<CollectProductBean> collect_list) {
		this.collect_list = collect_list;
	}

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
}
