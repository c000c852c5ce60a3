/*
 * Holds one page of collected PutIdeaNewLibrary entries with the package-level PageInfoEntity. It
 * uses the same element type as PutIdeaNewLibraryList, so rows can move between the two lists
 * directly.
 */
package com.torrilix.bean;

import java.util.List;

public class PutIdeaCollectionBean {

	private PageInfoEntity pageInfo;

	private List<PutIdeaNewLibrary> collect_list;

	public List<PutIdeaNewLibrary> getCollect_list() {
		return collect_list;
	}

	public void setCollect_list(List<PutIdeaNewLibrary> collect_list) {
		this.collect_list = collect_list;
	}

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}
}
