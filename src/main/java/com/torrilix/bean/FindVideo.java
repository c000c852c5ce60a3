/*
 * Read-only course video record filled from outside by field name; clicknum and zannum are counts
 * held as strings, so callers parse them before any arithmetic and must allow for null.
 */
package com.torrilix.bean;

/**
 * One course video of the find and study lists.
 */
public class FindVideo {
	private String id;
	private String course_name;
	private String course_pic;
	private String course_description;
	private String clicknum;
	private String zannum;
	private String type;

	public String getId() {
		return id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public String getCourse_pic() {
		return course_pic;
	}

	public String getCourse_description() {
		return course_description;
	}

	public String getClicknum() {
		return clicknum;
	}

	public String getZannum() {
		return zannum;
	}

	public String getType() {
		return type;
	}
}
