/*
 * Holds seven string fields for the kind of entry that FindVideoInfo exposes through newSection,
 * each with a plain getter and setter and no validation. Here vc_type_str is a single string,
 * whereas FindVideoInfo declares it as a list, so copying the value between the two types needs a
 * conversion.
 */
package com.torrilix.bean;

public class FindVideoNewCourseList {
    private String id;
    private String course_name;
    private String course_pic;
    private String course_description;
    private String vc_type_two_lev_id;
    /**
     * secnum is kept as text; numeric use requires the caller to parse it, and this class accepts
     * null or non-numeric values.
     */
    private String secnum;
    private String vc_type_str;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public String getCourse_description() {
        return course_description;
    }

    public void setCourse_description(String course_description) {
        this.course_description = course_description;
    }

    public String getVc_type_two_lev_id() {
        return vc_type_two_lev_id;
    }

    public void setVc_type_two_lev_id(String vc_type_two_lev_id) {
        this.vc_type_two_lev_id = vc_type_two_lev_id;
    }

    public String getSecnum() {
        return secnum;
    }

    public void setSecnum(String secnum) {
        this.secnum = secnum;
    }

    public String getVc_type_str() {
        return vc_type_str;
    }

    public void setVc_type_str(String vc_type_str) {
        this.vc_type_str = vc_type_str;
    }

    /**
     * Includes every field, in declaration order.
     */
    @Override
    public String toString() {
        return "FindVideoNewCourseList [id=" + id + ", course_name=" + course_name + ", course_pic=" + course_pic + ", course_description=" + course_description + ", vc_type_two_lev_id=" + vc_type_two_lev_id + ", secnum=" + secnum + ", vc_type_str=" + vc_type_str + "]";
    }
}
