/*
 * Holds one record's values as plain fields with a getter and setter for each, and does no
 * checking or conversion. Every field except tag is a String, including zan_number and count, so
 * any arithmetic or comparison on them must parse the text first. There is only the implicit
 * no-argument constructor, so each field stays null until its setter is called.
 */
package com.torrilix.bean;

import java.util.List;

public class FindDetails {
    private String id;
    private String title;
    private String active_time;
    private String active_img;
    private String activethu_img;
    private String student;
    private String teacher;
    private String address;
    private String zan_number;
    private String content;
    private String count;
    /**
     * The setter stores the caller's list reference and the getter returns that same object, so
     * edits made through getTag change this record; the field is null until setTag runs.
     */
    private List<String> tag;
    /**
     * is_dianzan and is_baoming are strings rather than booleans, and this class does not limit
     * which string values they may hold.
     */
    private String is_dianzan;
    private String is_baoming;
    private String dis;

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getIs_dianzan() {
        return is_dianzan;
    }

    public void setIs_dianzan(String is_dianzan) {
        this.is_dianzan = is_dianzan;
    }

    public String getIs_baoming() {
        return is_baoming;
    }

    public void setIs_baoming(String is_baoming) {
        this.is_baoming = is_baoming;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive_time(String active_time) {
        this.active_time = active_time;
    }

    public void setActive_img(String active_img) {
        this.active_img = active_img;
    }

    public void setActivethu_img(String activethu_img) {
        this.activethu_img = activethu_img;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZan_number(String zan_number) {
        this.zan_number = zan_number;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getActive_time() {
        return active_time;
    }

    public String getActive_img() {
        return active_img;
    }

    public String getActivethu_img() {
        return activethu_img;
    }

    public String getStudent() {
        return student;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getAddress() {
        return address;
    }

    public String getZan_number() {
        return zan_number;
    }

    public String getCount() {
        return count;
    }

    /**
     * Prints id through count only; tag, is_dianzan, is_baoming and dis are not in the output, so
     * logs built from it will not show them, and a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "FindDetails [id=" + id + ", title=" + title
                + ", active_time=" + active_time + ", active_img="
                + active_img + ", activethu_img=" + activethu_img
                + ", student=" + student + ", teacher=" + teacher
                + ", address=" + address + ", zan_number=" + zan_number
                + ", content=" + content + ", count=" + count + "]";
    }
}
