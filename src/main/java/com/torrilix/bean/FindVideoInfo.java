/*
 * Holds one record's values: text fields as strings, three string lists, a list of
 * FindVideoNewCourseList under newSection, and a list of the nested CourseSectionEntity under
 * course_section. Every field starts null and changes only through its setter. The list setters
 * keep the caller's list reference rather than copying it. The nested class repeats the same
 * getter/setter pattern for each section's values and has its own toString.
 */
package com.torrilix.bean;

import java.util.List;

public class FindVideoInfo {
    private String course_pic;
    private String id;
    private String course_name;
    private String clicknum;
    private String zannum;
    private String course_description;
    private String fit_people;
    private String target;
    private String teacher;
    private List<String> vc_type_str;
    private List<String> keyword;
    /**
     * price, collect and status are strings, and nothing here parses or validates them, so callers
     * that compare or add them must convert them first.
     */
    private String price;
    private String collect;
    private String status;
    /**
     * Element type is FindVideoNewCourseList, a separate type from the CourseSectionEntity used by
     * course_section.
     */
    private  List<FindVideoNewCourseList> newSection;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<FindVideoNewCourseList> getNewSection() {
        return newSection;
    }

    public void setNewSection(List<FindVideoNewCourseList> newSection) {
        this.newSection = newSection;
    }

    /**
     * Includes id, the text fields, both string lists and course_section, but leaves out price,
     * collect, status and newSection. Each list prints through its own toString, so every
     * CourseSectionEntity appears in the bracketed form defined in the nested class.
     */
    @Override
    public String toString() {
        return "FindVideoInfo [id=" + id + ", course_pic=" + course_pic + ", course_name=" + course_name + ", clicknum=" + clicknum + ", zannum=" + zannum + ", course_description=" + course_description + ", fit_people=" + fit_people + ", target=" + target + ", teacher=" + teacher + ", vc_type_str=" + vc_type_str + ", keyword=" + keyword + ", course_section=" + course_section + "]";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCourse_pic(String course_pic) {
        this.course_pic = course_pic;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public void setZannum(String zannum) {
        this.zannum = zannum;
    }

    public void setCourse_description(String course_description) {
        this.course_description = course_description;
    }

    public void setFit_people(String fit_people) {
        this.fit_people = fit_people;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setVc_type_str(List<String> vc_type_str) {
        this.vc_type_str = vc_type_str;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    /**
     * Assigns a field that is declared further down, after the getters; Java allows this, so
     * moving that declaration does not change behaviour.
     */
    public void setCourse_section(List<CourseSectionEntity> course_section) {
        this.course_section = course_section;
    }

    public String getId() {
        return id;
    }

    public String getCourse_pic() {
        return course_pic;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getClicknum() {
        return clicknum;
    }

    public String getZannum() {
        return zannum;
    }

    public String getCourse_description() {
        return course_description;
    }

    public String getFit_people() {
        return fit_people;
    }

    public String getTarget() {
        return target;
    }

    public String getTeacher() {
        return teacher;
    }

    public List<String> getVc_type_str() {
        return vc_type_str;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public List<CourseSectionEntity> getCourse_section() {
        return course_section;
    }

    /**
     * Null until setCourse_section runs; getCourse_section returns the same list object, so
     * changes made through it alter this record.
     */
    private List<CourseSectionEntity> course_section;

    /**
     * Static nested, so instances can be created and used without an enclosing FindVideoInfo.
     */
    public static class CourseSectionEntity {
        private String id;
        private String sec_title;
        private String video_path;
        private String duration;
        /**
         * play_condition is a plain string whose values are not checked here, and it does not
         * appear in this class's toString.
         */
        private String play_condition;

        public String getPlay_condition() {
            return play_condition;
        }

        public void setPlay_condition(String play_condition) {
            this.play_condition = play_condition;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSec_title(String sec_title) {
            this.sec_title = sec_title;
        }

        public void setVideo_path(String video_path) {
            this.video_path = video_path;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getId() {
            return id;
        }

        public String getSec_title() {
            return sec_title;
        }

        public String getVideo_path() {
            return video_path;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * Covers id, sec_title, video_path and duration only.
         */
        @Override
        public String toString() {
            return "CourseSectionEntity [id=" + id + ", sec_title=" + sec_title + ", video_path=" + video_path + ", duration=" + duration + "]";
        }
    }
}
