/*
 * pageCount is held as text, so callers parse it before comparing page numbers.
 */
package com.torrilix.bean;

/**
 * Paging info of a list answer.
 */
public class PageInfoEntity {
	private String pageCount;

	public String getPageCount() {
		return pageCount;
	}
}
