/*
 * Holds ten strings for one row, set all at once by the constructor or later one at a time through
 * the setters. The only constructor takes every field in the order salary_begin, salary_end,
 * work_city, work_expc, degree, pname, bname, logo, pid, last_active_date. Because every parameter
 * is a String, swapping two arguments still compiles and stores the values in the wrong fields
 * without any error.
 */
package com.torrilix.bean;

public class FirstHotJob {
    private String salary_begin;
    private String salary_end;
    private String work_city;
    private String work_expc;
    private String degree;
    private String pname;
    private String bname;
    private String logo;
    /**
     * pid and pname share their names with fields in FirstData.PosDataArrEntity, but nothing here
     * converts between the two types.
     */
    private String pid;
    private String last_active_date;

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

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLast_active_date() {
        return last_active_date;
    }

    public void setLast_active_date(String last_active_date) {
        this.last_active_date = last_active_date;
    }

    /**
     * There is no no-argument constructor, so an instance can only be created by passing all ten
     * values; null is accepted for any of them.
     */
    public FirstHotJob(String salary_begin, String salary_end, String work_city, String work_expc, String degree, String pname, String bname, String logo, String pid, String last_active_date) {
        this.salary_begin = salary_begin;
        this.salary_end = salary_end;
        this.work_city = work_city;
        this.work_expc = work_expc;
        this.degree = degree;
        this.pname = pname;
        this.bname = bname;
        this.logo = logo;
        this.pid = pid;
        this.last_active_date = last_active_date;
    }

    /**
     * Lists every field in constructor order, which makes it easy to check that a constructor call
     * placed each argument correctly.
     */
    @Override
    public String toString() {
        return "FirstHotJob [salary_begin=" + salary_begin + ", salary_end=" + salary_end + ", work_city=" + work_city + ", work_expc=" + work_expc + ", degree=" + degree + ", pname=" + pname + ", bname=" + bname + ", logo=" + logo + ", pid=" + pid + ", last_active_date=" + last_active_date + "]";
    }
}
