/*
 * Carries one summary row for a list of needs: id, title, content, photo, fee, order date, join
 * count and day difference, all as Strings with plain accessors.
 */
package com.torrilix.bean;

/**
 * No constructor is declared, so a new instance starts with every field null until the setters
 * fill it.
 */
public class NeedHallBean{
	private String id;
	private String title;
	private String content;
	private String header_photo;
	private String expect_fee;
	private String order_date;
	private String join_nums;
	/**
	 * Held as text like every other field here, so comparing or sorting rows by it needs parsing
	 * first.
	 */
	private String diff_days;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getHeader_photo() {
		return header_photo;
	}
	public void setHeader_photo(String header_photo) {
		this.header_photo = header_photo;
	}
	public String getExpect_fee() {
		return expect_fee;
	}
	public void setExpect_fee(String expect_fee) {
		this.expect_fee = expect_fee;
	}
	public String getOrder_date() {
		return order_date;
	}
	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}
	public String getJoin_nums() {
		return join_nums;
	}
	public void setJoin_nums(String join_nums) {
		this.join_nums = join_nums;
	}
	public String getDiff_days() {
		return diff_days;
	}
	public void setDiff_days(String diff_days) {
		this.diff_days = diff_days;
	}
	
	
}
