/*
 * Groups six rank percentages, all kept as strings, with getters, setters and a toString that
 * prints all six by name.
 */
package com.torrilix.bean;

public class JobVery {
	/**
	 * Values are stored as received text, so any sign or decimal format is whatever the caller
	 * set, and arithmetic on them needs parsing first.
	 */
	private String salaryRankPercent;						//薪资比
	private String degreeRankPercent;						//学历水平比
	private String workExpRankPercent;					//工作经验比
	private String expcSalRankPercent;						//期望薪资比
	private String eduBakRankPercent;				//学历背景比
	private String workYearRankPercent;				//工作年限比
	public String getSalaryRankPercent() {
		return salaryRankPercent;
	}
	public void setSalaryRankPercent(String salaryRankPercent) {
		this.salaryRankPercent = salaryRankPercent;
	}
	public String getDegreeRankPercent() {
		return degreeRankPercent;
	}
	public void setDegreeRankPercent(String degreeRankPercent) {
		this.degreeRankPercent = degreeRankPercent;
	}
	public String getWorkExpRankPercent() {
		return workExpRankPercent;
	}
	public void setWorkExpRankPercent(String workExpRankPercent) {
		this.workExpRankPercent = workExpRankPercent;
	}
	public String getExpcSalRankPercent() {
		return expcSalRankPercent;
	}
	public void setExpcSalRankPercent(String expcSalRankPercent) {
		this.expcSalRankPercent = expcSalRankPercent;
	}
	public String getEduBakRankPercent() {
		return eduBakRankPercent;
	}
	public void setEduBakRankPercent(String eduBakRankPercent) {
		this.eduBakRankPercent = eduBakRankPercent;
	}
	public String getWorkYearRankPercent() {
		return workYearRankPercent;
	}
	public void setWorkYearRankPercent(String workYearRankPercent) {
		this.workYearRankPercent = workYearRankPercent;
	}
	/**
	 * Concatenation turns an unset field into the text null; a fresh object prints
	 * salaryRankPercent=null and likewise for all six, so this method never throws on missing
	 * values.
	 */
	@Override
	public String toString() {
		return "JobVery [salaryRankPercent=" + salaryRankPercent
				+ ", degreeRankPercent=" + degreeRankPercent
				+ ", workExpRankPercent=" + workExpRankPercent
				+ ", expcSalRankPercent=" + expcSalRankPercent
				+ ", eduBakRankPercent=" + eduBakRankPercent
				+ ", workYearRankPercent=" + workYearRankPercent + "]";
	}
	
}
