/*
 * Pairs one page of PutIdeaNewLibrary entries with the package-level PageInfoEntity; both are
 * stored and returned by reference with no checks.
 */
package com.torrilix.bean;

import java.util.List;

public class PutIdeaNewLibraryList {

	private PageInfoEntity pageInfo;
	private List<PutIdeaNewLibrary> list;

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<PutIdeaNewLibrary> getList() {
		return list;
	}

	public void setList(List<PutIdeaNewLibrary> list) {
		this.list = list;
	}

}
