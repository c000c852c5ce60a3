/*
 * Carries one item's display data as string fields plus an int degree, with plain getters and
 * setters and no other logic.
 */
package com.torrilix.bean;

public class HotdemandBean {
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDiff_days() {
		return diff_days;
	}
	public void setDiff_days(String diff_days) {
		this.diff_days = diff_days;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getExpect_fee() {
		return expect_fee;
	}
	public void setExpect_fee(String expect_fee) {
		this.expect_fee = expect_fee;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeader_photo() {
		return header_photo;
	}
	public void setHeader_photo(String header_photo) {
		this.header_photo = header_photo;
	}
	public int getDegree() {
		return degree;
	}
	public void setDegree(int degree) {
		this.degree = degree;
	}
	private String content;
	private String diff_days;
	private String pic;
	private String id;
	private String title;
	private String expect_fee;
	private String name;
	private String header_photo;
	/**
	 * degree is the only primitive field: when never set it reads as 0, while every String field
	 * reads as null.
	 */
	private int degree;
	public String getJoin_nums() {
		return join_nums;
	}
	public void setJoin_nums(String join_nums) {
		this.join_nums = join_nums;
	}
	/**
	 * Declared after the other fields and their accessors; the placement has no effect, and its
	 * getter and setter work like any other pair here.
	 */
	private String join_nums;
}
