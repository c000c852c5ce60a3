/*
 * Immutable collected-course record set once by its eight-argument constructor; video_id,
 * course_id and clt_date are stored but have no getter, so they cannot be read back.
 */
package com.torrilix.bean;

/**
 * A collected course.
 */
public class VideoCollection {
	private String video_id;
	private String course_id;
	private String vc_id;
	private String clt_date;
	private String course_name;
	private String course_pic;
	private String course_count;
	private String study_count;

	/**
	 * All arguments are positional Strings, so swapping two still compiles; keep the order
	 * video_id, course_id, vc_id, clt_date, course_name, course_pic, course_count, study_count.
	 */
	public VideoCollection(String video_id, String course_id, String vc_id, String clt_date, String course_name, String course_pic, String course_count, String study_count) {
		this.video_id = video_id;
		this.course_id = course_id;
		this.vc_id = vc_id;
		this.clt_date = clt_date;
		this.course_name = course_name;
		this.course_pic = course_pic;
		this.course_count = course_count;
		this.study_count = study_count;
	}

	public String getVc_id() {
		return vc_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public String getCourse_pic() {
		return course_pic;
	}

	public String getCourse_count() {
		return course_count;
	}

	public String getStudy_count() {
		return study_count;
	}
}
