/*
 * Read-only record of one work: author fields, text, counters and flags as strings, plus the list
 * of its MvpProImage pictures; nothing here sets any field.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * A designer's work with its pictures.
 */
public class MvpProMsg {
	private String id;
	private String name;
	private String city;
	private String profession;
	private String head_photo;
	private String status;
	private String pro_date;
	private String pro_info;
	private String comment_nums;
	private String zan_num;
	/**
	 * is_like and is_collect are strings, not booleans, so callers compare them to the flag value
	 * themselves.
	 */
	private String is_like;
	private String is_collect;
	/**
	 * The getter returns this list itself, not a copy, and null when no picture list was filled.
	 */
	private List<MvpProImage> img;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}

	public String getProfession() {
		return profession;
	}

	public String getHead_photo() {
		return head_photo;
	}

	public String getStatus() {
		return status;
	}

	public String getPro_date() {
		return pro_date;
	}

	public String getPro_info() {
		return pro_info;
	}

	public String getComment_nums() {
		return comment_nums;
	}

	public String getZan_num() {
		return zan_num;
	}

	public String getIs_like() {
		return is_like;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public List<MvpProImage> getImg() {
		return img;
	}
}
