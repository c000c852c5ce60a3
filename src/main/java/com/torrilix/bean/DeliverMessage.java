/*
 * Models one paged response: PageInfoArrEntity carries the paging values, and deliverDataArr holds
 * one DeliverDataArrEntity per row. All values are Strings, including counts, page numbers and
 * salary bounds, so arithmetic must parse them first and handle null or non-numeric text. Only
 * DeliverDataArrEntity implements Serializable, so Java serialization of a whole DeliverMessage
 * throws NotSerializableException, while single rows can be serialized.
 */
package com.torrilix.bean;

import java.io.Serializable;
import java.util.List;

public class DeliverMessage {
	private PageInfoArrEntity pageInfoArr;
	private List<DeliverDataArrEntity> deliverDataArr;

	/**
	 * Delegates to the toString of the paging object and to that of each row in the list.
	 */
	@Override
	public String toString() {
		return "DeliverMessage [pageInfoArr=" + pageInfoArr + ", deliverDataArr=" + deliverDataArr + "]";
	}

	public void setPageInfoArr(PageInfoArrEntity pageInfoArr) {
		this.pageInfoArr = pageInfoArr;
	}

	public void setDeliverDataArr(List<DeliverDataArrEntity> deliverDataArr) {
		this.deliverDataArr = deliverDataArr;
	}

	public PageInfoArrEntity getPageInfoArr() {
		return pageInfoArr;
	}

	public List<DeliverDataArrEntity> getDeliverDataArr() {
		return deliverDataArr;
	}

	/**
	 * Nothing here derives pageCount from dataCount and perPageNum or checks page against
	 * pageCount; the four strings are kept exactly as set.
	 */
	public static class PageInfoArrEntity {
		
		private String dataCount; // 数据总数
		private String pageCount; // 总页数
		private String page; // 当前页
		private String perPageNum; // 每页的数据条目

		/**
		 * Prints the four paging strings; any that are unset appear as null.
		 */
		@Override
		public String toString() {
			return "PageInfoArrEntity [dataCount=" + dataCount + ", pageCount=" + pageCount + ", page=" + page
					+ ", perPageNum=" + perPageNum + "]";
		}

		public String getDataCount() {
			return dataCount;
		}

		public void setDataCount(String dataCount) {
			this.dataCount = dataCount;
		}

		public String getPageCount() {
			return pageCount;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public String getPage() {
			return page;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public String getPerPageNum() {
			return perPageNum;
		}

		public void setPerPageNum(String perPageNum) {
			this.perPageNum = perPageNum;
		}

	}

	/**
	 * A Serializable row whose fields are all Strings, so default Java serialization writes every
	 * field, including toudistatus and hasCollect.
	 */
	public static class DeliverDataArrEntity implements Serializable{
		private String deliver_date;
		private String rid;
		private String status;
		private String check_date;
		private String pid;
		private String pname;
		private String bid;
		private String bname;
		private String salary_begin;
		private String salary_end;
		private String work_city;
		private String work_expc;
		private String degree;
		private String logo;
		private String toudistatus;// 是否投递
		public String getToudistatus() {
			return toudistatus;
		}

		public void setToudistatus(String toudistatus) {
			this.toudistatus = toudistatus;
		}

		public String getHasCollect() {
			return hasCollect;
		}

		public void setHasCollect(String hasCollect) {
			this.hasCollect = hasCollect;
		}

		private String hasCollect;// 是否收藏

		/**
		 * toudistatus and hasCollect are left out of this string, so two rows that print alike can
		 * still differ in those two fields.
		 */
		@Override
		public String toString() {
			return "DeliverDataArrEntity [deliver_date=" + deliver_date + ", rid=" + rid + ", status=" + status
					+ ", check_date=" + check_date + ", pid=" + pid + ", pname=" + pname + ", bid=" + bid + ", bname="
					+ bname + ", salary_begin=" + salary_begin + ", salary_end=" + salary_end + ", work_city="
					+ work_city + ", work_expc=" + work_expc + ", degree=" + degree + ", logo=" + logo + "]";
		}

		/**
		 * Setters store values without trimming or validation.
		 */
		public void setDeliver_date(String deliver_date) {
			this.deliver_date = deliver_date;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setCheck_date(String check_date) {
			this.check_date = check_date;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public void setBname(String bname) {
			this.bname = bname;
		}

		public void setSalary_begin(String salary_begin) {
			this.salary_begin = salary_begin;
		}

		public void setSalary_end(String salary_end) {
			this.salary_end = salary_end;
		}

		public void setWork_city(String work_city) {
			this.work_city = work_city;
		}

		public void setWork_expc(String work_expc) {
			this.work_expc = work_expc;
		}

		public void setDegree(String degree) {
			this.degree = degree;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		/**
		 * Dates come back as the raw strings that were set; no parsing or formatting is applied.
		 */
		public String getDeliver_date() {
			return deliver_date;
		}

		public String getRid() {
			return rid;
		}

		public String getStatus() {
			return status;
		}

		public String getCheck_date() {
			return check_date;
		}

		public String getPid() {
			return pid;
		}

		public String getPname() {
			return pname;
		}

		public String getBid() {
			return bid;
		}

		public String getBname() {
			return bname;
		}

		/**
		 * The salary bounds are separate strings. Nothing ensures salary_begin is not above
		 * salary_end, and text comparison orders lexically, so "900" sorts after "1200".
		 */
		public String getSalary_begin() {
			return salary_begin;
		}

		public String getSalary_end() {
			return salary_end;
		}

		public String getWork_city() {
			return work_city;
		}

		public String getWork_expc() {
			return work_expc;
		}

		public String getDegree() {
			return degree;
		}

		public String getLogo() {
			return logo;
		}

	}
}
