/*
 * Holds one page of FindListEntity rows together with a PageInfoArrEntity of paging values, each
 * nested class a plain String holder with accessors and a toString. The outer toString prints both
 * parts, and since the nested classes override toString too, logging the outer object shows every
 * row and the paging values in one line.
 */
package com.torrilix.bean;

import java.util.List;

public class PersonalInvitation {

	private PageInfoArrEntity pageInfoArr;

	public void setPageInfoArr(PageInfoArrEntity pageInfoArr) {
		this.pageInfoArr = pageInfoArr;
	}

	/**
	 * The parameter shares the field's capitalised name, so the this. prefix is what makes the
	 * assignment reach the field rather than the parameter.
	 */
	public void setFindList(List<FindListEntity> FindList) {
		this.FindList = FindList;
	}

	public PageInfoArrEntity getPageInfoArr() {
		return pageInfoArr;
	}

	public List<FindListEntity> getFindList() {
		return FindList;
	}

	/**
	 * Declared after the accessors that use it, which Java allows for fields; the capitalised name
	 * carries into getFindList and setFindList.
	 */
	private List<FindListEntity> FindList;

	@Override
	public String toString() {
		return "PersonalInvitation [pageInfoArr=" + pageInfoArr + ", FindList="
				+ FindList + "]";
	}

	/**
	 * Holds the same four paging values as the nested page class in PersonalSeach but is a
	 * separate type, so an instance of one cannot be assigned to the other.
	 */
	public static class PageInfoArrEntity {
		private String dataCount;
		private String pageCount;
		private String page;
		private String perPageNum;

		public void setDataCount(String dataCount) {
			this.dataCount = dataCount;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public void setPerPageNum(String perPageNum) {
			this.perPageNum = perPageNum;
		}

		public String getDataCount() {
			return dataCount;
		}

		public String getPageCount() {
			return pageCount;
		}

		public String getPage() {
			return page;
		}

		public String getPerPageNum() {
			return perPageNum;
		}

		@Override
		public String toString() {
			return "PageInfoArrEntity [dataCount=" + dataCount + ", pageCount="
					+ pageCount + ", page=" + page + ", perPageNum="
					+ perPageNum + "]";
		}
	}

	/**
	 * Static nested row type whose counts, zan_number, limit_number, bm_number and count, are all
	 * text, so comparing or adding them needs parsing first.
	 */
	public static class FindListEntity {
		private String id;
		private String title;
		private String active_time;
		private String active_img;
		private String zan_number;
		private String limit_number;
		private String city;
		private String bm_number;
		private String count;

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

		public void setBm_number(String bm_number) {
			this.bm_number = bm_number;
		}

		public void setCount(String count) {
			this.count = count;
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

		public String getLimit_number() {
			return limit_number;
		}

		public String getCity() {
			return city;
		}

		public String getBm_number() {
			return bm_number;
		}

		public String getCount() {
			return count;
		}

		@Override
		public String toString() {
			return "FindListEntity [id=" + id + ", title=" + title
					+ ", active_time=" + active_time + ", active_img="
					+ active_img + ", zan_number=" + zan_number
					+ ", limit_number=" + limit_number + ", city=" + city
					+ ", bm_number=" + bm_number + ", count=" + count + "]";
		}
	}
}
