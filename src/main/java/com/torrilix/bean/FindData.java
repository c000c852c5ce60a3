/*
 * Models a paged list: its own nested PageInfoEntity carries the paging values, and FindList holds
 * one FindListEntity per row. All three types implement Serializable and hold only Strings and
 * lists, so a whole FindData serializes when the list implementation is serializable too. Inside
 * this class the name PageInfoEntity refers to the nested type, not to the top-level
 * com.torrilix.bean.PageInfoEntity, so the two are not interchangeable.
 */
package com.torrilix.bean;

import java.io.Serializable;
import java.util.List;

public class FindData implements Serializable {
	private PageInfoEntity pageInfo;
	private List<FindListEntity> FindList;

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}

	public void setFindList(List<FindListEntity> FindList) {
		this.FindList = FindList;
	}

	/**
	 * Returns the nested PageInfoEntity, which is null until setPageInfo is called.
	 */
	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	public List<FindListEntity> getFindList() {
		return FindList;
	}
	/**
	 * One row. count and zan_number are kept as text, and no toString is defined, so printing a
	 * row shows only the class name and hash code.
	 */
	public static class FindListEntity implements Serializable {

		private String dis;
		private String bm_number;
		private String city;
		private String bm_type;
		private String id;
		private String title;
		private String active_time;
		private String active_img;
		private String zan_number;
		private String limit_number;
		private String count;
		public String getDis() {
			return dis;
		}
		public void setDis(String dis) {
			this.dis = dis;
		}
		public String getBm_type() {
			return bm_type;
		}
		public void setBm_type(String bm_type) {
			this.bm_type = bm_type;
		}
		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setActive_time(String active_time) {
			this.active_time = active_time;
		}

		public void setActive_img(String active_img) {
			this.active_img = active_img;
		}

		public void setZan_number(String zan_number) {
			this.zan_number = zan_number;
		}

		public void setLimit_number(String limit_number) {
			this.limit_number = limit_number;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setBm_number(String bm_number) {
			this.bm_number = bm_number;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getActive_time() {
			return active_time;
		}

		public String getActive_img() {
			return active_img;
		}

		public String getZan_number() {
			return zan_number;
		}

		/**
		 * limit_number and bm_number are both strings. Comparing them as text misorders values of
		 * different length: "9" is greater than "30" as strings.
		 */
		public String getLimit_number() {
			return limit_number;
		}

		public String getCity() {
			return city;
		}

		public String getCount() {
			return count;
		}

		public String getBm_number() {
			return bm_number;
		}
	}

	/**
	 * Paging values as text. toString prints all four, and nothing here computes pageCount from
	 * count and perPageNum.
	 */
	public static class PageInfoEntity implements Serializable {
		private String count;
		private String perPageNum;
		private String page;
		private String pageCount;

		@Override
		public String toString() {
			return "PageInfoEntity [count=" + count + ", perPageNum=" + perPageNum + ", page=" + page + ", pageCount="
					+ pageCount + "]";
		}

		public void setCount(String count) {
			this.count = count;
		}

		public void setPerPageNum(String perPageNum) {
			this.perPageNum = perPageNum;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public String getCount() {
			return count;
		}

		public String getPerPageNum() {
			return perPageNum;
		}

		public String getPage() {
			return page;
		}

		public String getPageCount() {
			return pageCount;
		}
	}
}
