/*
 * Holds a list of salary entries, each a flat set of string fields plus an untyped child list.
 * Every method here only stores or returns a value, so a getter hands back exactly what its setter
 * received, and an unset field reads as null.
 */
package com.torrilix.bean;

import java.util.List;

public class HopSalary {

    /**
     * getSalary returns this same list object, so changes made through it show up here.
     */
    private List<SalaryEntity> salary;

    public void setSalary(List<SalaryEntity> salary) {
        this.salary = salary;
    }

    public List<SalaryEntity> getSalary() {
        return salary;
    }

    /**
     * Static nested class, so it can be created without an outer HopSalary instance.
     */
    public static class SalaryEntity {
        private String id;
        private String tid;
        private String topid;
        private String content;
        private String display;
        /**
         * order_num and level are text: string sorting puts "10" before "9", so numeric order
         * needs parsing first.
         */
        private String order_num;
        private String level;
        /**
         * Through the wildcard, elements can be read only as Object, and no non-null element can
         * be added.
         */
        private List<?> childContArr;

        public void setId(String id) {
            this.id = id;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTopid(String topid) {
            this.topid = topid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setChildContArr(List<?> childContArr) {
            this.childContArr = childContArr;
        }

        public String getId() {
            return id;
        }

        public String getTid() {
            return tid;
        }

        public String getTopid() {
            return topid;
        }

        public String getContent() {
            return content;
        }

        public String getDisplay() {
            return display;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getLevel() {
            return level;
        }

        public List<?> getChildContArr() {
            return childContArr;
        }
    }
}
