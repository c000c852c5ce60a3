/*
 * Holds one entry's text fields, view and like counts, a like flag, a picture path, keywords and a
 * list of FindAsk items, all filled through setters. Field declarations sit between the accessors,
 * which makes no difference to Java.
 */
package com.torrilix.bean;

import java.util.List;

public class FindAskInfo {
	
	private String id;
	private String title;
	private String pub_date;
	private String content;
	private String clicknum;//浏览量
	private String zannum;
	private String iszan;
	/**
	 * Returns the flag as raw text with no mapping to boolean, so callers decide which strings
	 * count as set.
	 */
	public String getIszan() {
		return iszan;
	}
	public void setIszan(String iszan) {
		this.iszan = iszan;
	}
	public String getWx_pic_path() {
		return wx_pic_path;
	}
	public void setWx_pic_path(String wx_pic_path) {
		this.wx_pic_path = wx_pic_path;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getZannum() {
		return zannum;
	}
	public void setZannum(String zannum) {
		this.zannum = zannum;
	}
	private String wx_pic_path;
	private String description;
	/**
	 * Returns the stored list reference itself, so changes made to it are visible through this
	 * object; it is null until setNewslist is called.
	 */
	public List<FindAsk> getNewslist() {
		return newslist;
	}
	public void setNewslist(List<FindAsk> newslist) {
		this.newslist = newslist;
	}
	private List<FindAsk> newslist;
	/**
	 * A list of plain strings, null until setKeyword is called; order and duplicates are kept as
	 * given.
	 */
	private List<String> keyword;
	
	
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setClicknum(String clicknum) {
		this.clicknum = clicknum;
	}
	public void setKeyword(List<String> keyword) {
		this.keyword = keyword;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPub_date() {
		return pub_date;
	}
	public String getContent() {
		return content;
	}
	public String getClicknum() {
		return clicknum;
	}
	public List<String> getKeyword() {
		return keyword;
	}
	
	
	/**
	 * A separate item type with id, title, pic_path and description. Because it is static,
	 * creating one needs no FindAskInfo instance.
	 */
	public static class NewslistEntity {

		private String id;
		private String title;
		private String pic_path;
		private String description;

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPic_path() {
			return pic_path;
		}

		public String getDescription() {
			return description;
		}
	}

}
