/*
 * Describes one job posting as eight string fields, filled all at once by the constructor and then
 * read or replaced one by one through the accessors. Because a constructor with arguments is
 * declared, Java adds no no-argument one, so every instance starts from eight supplied values, any
 * of which may be null.
 */
package com.torrilix.bean;

public class HotJob {
	/**
	 * Arguments are assigned in the same order as the fields below. Two adjacent Strings swapped
	 * at a call site still compile, so the order has to be kept by hand.
	 */
	public HotJob(String position_id, String position_name, String work_city,
			String work_expc, String degree, String salary_begin,
			String salary_end, String last_active_date) {
		super();
		this.position_id = position_id;
		this.position_name = position_name;
		this.work_city = work_city;
		this.work_expc = work_expc;
		this.degree = degree;
		this.salary_begin = salary_begin;
		this.salary_end = salary_end;
		this.last_active_date = last_active_date;
	}

	private String position_id;
	private String position_name;
	private String work_city;
	private String work_expc;
	private String degree;
	/**
	 * salary_begin and salary_end are text, and String comparison ranks "10000" below "9000", so a
	 * range check has to parse both first.
	 */
	private String salary_begin;
	private String salary_end;
	private String last_active_date;
	public String getPosition_id() {
		return position_id;
	}
	public void setPosition_id(String position_id) {
		this.position_id = position_id;
	}
	public String getPosition_name() {
		return position_name;
	}
	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}
	public String getWork_city() {
		return work_city;
	}
	public void setWork_city(String work_city) {
		this.work_city = work_city;
	}
	public String getWork_expc() {
		return work_expc;
	}
	public void setWork_expc(String work_expc) {
		this.work_expc = work_expc;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getSalary_begin() {
		return salary_begin;
	}
	public void setSalary_begin(String salary_begin) {
		this.salary_begin = salary_begin;
	}
	public String getSalary_end() {
		return salary_end;
	}
	public void setSalary_end(String salary_end) {
		this.salary_end = salary_end;
	}
	public String getLast_active_date() {
		return last_active_date;
	}
	public void setLast_active_date(String last_active_date) {
		this.last_active_date = last_active_date;
	}
	
}
