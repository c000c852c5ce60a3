/*
 * Holds one activity entry as plain strings, with getters, setters and a toString that prints
 * every field.
 */
package com.torrilix.bean;

public class FindAct {
	
	private String id;
	private String title;
	private String day_num;
	private String active_time;
	private String limit_number;
	private String active_img;
	private String city;
	private String dis;
	private String bm_type;//0为不可报名
	private String bm_number;//报名人数
	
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
	public String getDay_num() {
		return day_num;
	}
	public void setDay_num(String day_num) {
		this.day_num = day_num;
	}
	public String getActive_time() {
		return active_time;
	}
	public void setActive_time(String active_time) {
		this.active_time = active_time;
	}
	/**
	 * limit_number and bm_number are both strings, and nothing here checks one against the other.
	 * Working out remaining places needs parsing: limit "50" with bm "12" leaves 38.
	 */
	public String getLimit_number() {
		return limit_number;
	}
	public void setLimit_number(String limit_number) {
		this.limit_number = limit_number;
	}
	public String getActive_img() {
		return active_img;
	}
	public void setActive_img(String active_img) {
		this.active_img = active_img;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDis() {
		return dis;
	}
	public void setDis(String dis) {
		this.dis = dis;
	}
	/**
	 * Returns the raw string. The rule that "0" blocks sign-up is not enforced here, and a text
	 * check treats "00" or " 0" as different from "0".
	 */
	public String getBm_type() {
		return bm_type;
	}
	public void setBm_type(String bm_type) {
		this.bm_type = bm_type;
	}
	public String getBm_number() {
		return bm_number;
	}
	public void setBm_number(String bm_number) {
		this.bm_number = bm_number;
	}
	/**
	 * Prints all ten fields; any that are unset appear as null.
	 */
	@Override
	public String toString() {
		return "FindAct [id=" + id + ", title=" + title + ", day_num=" + day_num + ", active_time=" + active_time
				+ ", limit_number=" + limit_number + ", active_img=" + active_img + ", city=" + city + ", dis=" + dis
				+ ", bm_type=" + bm_type + ", bm_number=" + bm_number + "]";
	}
}
