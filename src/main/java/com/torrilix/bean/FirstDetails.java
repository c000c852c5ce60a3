/*
 * Carries one record of 22 String fields, each with a getter and setter and nothing else: there is
 * no explicit constructor and there are no checks. Values arrive only through the setters, so a
 * newly built instance has every field null until it is populated.
 */
package com.torrilix.bean;

/**
 * There is no toString override, so printing an instance shows the class name and hash code rather
 * than any field values.
 */
public class FirstDetails {
    private String id;
    private String company_name;
    /**
     * company_id and company_name are independent strings, and setting one never updates the
     * other.
     */
    private String company_id;
    private String logo;
    private String position_name;
    private String attract;
    private String work_city;
    private String work_expc;
    private String degree;
    /**
     * pt_time_type and pt_time are separate fields, and setting one leaves the other unchanged.
     */
    private String pt_time_type;
    private String pt_time;
    private String duty;
    private String job_skill;
    private String other_info;
    /**
     * The begin and end values are independent strings, and this class enforces no order between
     * them.
     */
    private String pt_expdate_begin;
    private String pt_expdate_end;
    /**
     * is_send, is_collect and aut_status are strings rather than booleans or enums, so this class
     * does not restrict the values they can hold.
     */
    private String is_send;
    private String is_collect;
    private String aut_status;
    private String property;
    /**
     * The salary fields are declared last but their accessors come first in the class; both are
     * plain strings, so a range must be parsed before it can be compared.
     */
    private String salary_begin;
    private String salary_end;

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

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getAut_status() {
        return aut_status;
    }

    public void setAut_status(String aut_status) {
        this.aut_status = aut_status;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getAttract() {
        return attract;
    }

    public void setAttract(String attract) {
        this.attract = attract;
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

    public String getPt_time_type() {
        return pt_time_type;
    }

    public void setPt_time_type(String pt_time_type) {
        this.pt_time_type = pt_time_type;
    }

    public String getPt_time() {
        return pt_time;
    }

    public void setPt_time(String pt_time) {
        this.pt_time = pt_time;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getJob_skill() {
        return job_skill;
    }

    public void setJob_skill(String job_skill) {
        this.job_skill = job_skill;
    }

    public String getOther_info() {
        return other_info;
    }

    public void setOther_info(String other_info) {
        this.other_info = other_info;
    }

    public String getPt_expdate_begin() {
        return pt_expdate_begin;
    }

    public void setPt_expdate_begin(String pt_expdate_begin) {
        this.pt_expdate_begin = pt_expdate_begin;
    }

    public String getPt_expdate_end() {
        return pt_expdate_end;
    }

    public void setPt_expdate_end(String pt_expdate_end) {
        this.pt_expdate_end = pt_expdate_end;
    }

}
