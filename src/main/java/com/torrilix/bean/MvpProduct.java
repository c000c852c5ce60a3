/*
 * Describes one product entry with six string fields and matching getters and setters, and has no
 * other behaviour.
 */
package com.torrilix.bean;

public class MvpProduct {
	private String pro_title;
	/**
	 * zan_nums and collect_num are counts kept as text. Adding one means parsing first, so "12"
	 * becomes 13, while a null or non-numeric value throws at that parse.
	 */
	private String zan_nums;
	private String collect_num;
	private String id;
	private String pro_info;
	private String pro_img;
	public String getPro_title() {
		return pro_title;
	}
	public void setPro_title(String pro_title) {
		this.pro_title = pro_title;
	}
	public String getZan_nums() {
		return zan_nums;
	}
	public void setZan_nums(String zan_nums) {
		this.zan_nums = zan_nums;
	}
	public String getCollect_num() {
		return collect_num;
	}
	public void setCollect_num(String collect_num) {
		this.collect_num = collect_num;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPro_info() {
		return pro_info;
	}
	public void setPro_info(String pro_info) {
		this.pro_info = pro_info;
	}
	public String getPro_img() {
		return pro_img;
	}
	public void setPro_img(String pro_img) {
		this.pro_img = pro_img;
	}
}
