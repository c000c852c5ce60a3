/*
 * Pairs one paging summary with a list of PosDataArrEntity rows; both are static nested classes
 * with plain accessors. PageInfoArrEntity stores dataCount as a String but page, pageCount and
 * perPageNum as int, so those three read as 0 until they are set. PosDataArrEntity implements
 * Serializable but FirstData and PageInfoArrEntity do not, so only the rows can be written with
 * Java serialization on their own.
 */
package com.torrilix.bean;

import java.io.Serializable;
import java.util.List;

public class FirstData {
    private PageInfoArrEntity pageInfoArr;

    private List<PosDataArrEntity> posDataArr;

    public void setPageInfoArr(PageInfoArrEntity pageInfoArr) {
        this.pageInfoArr = pageInfoArr;
    }

    /**
     * Stores the caller's list reference as given; the field is null until this setter is called.
     */
    public void setPosDataArr(List<PosDataArrEntity> posDataArr) {
        this.posDataArr = posDataArr;
    }

    public PageInfoArrEntity getPageInfoArr() {
        return pageInfoArr;
    }

    public List<PosDataArrEntity> getPosDataArr() {
        return posDataArr;
    }

    /**
     * Static nested, so it can be instantiated without a FirstData instance.
     */
    public static class PageInfoArrEntity {
        /**
         * dataCount is text while the other three fields are int, so comparing it with pageCount *
         * perPageNum requires parsing it first. An unset int reads as 0: on a fresh instance
         * getPerPageNum() returns 0, and integer division by it throws ArithmeticException.
         */
        private String dataCount;
        private int pageCount;
        private int page;
        private int perPageNum;

        public void setDataCount(String dataCount) {
            this.dataCount = dataCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPerPageNum(int perPageNum) {
            this.perPageNum = perPageNum;
        }

        public String getDataCount() {
            return dataCount;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPage() {
            return page;
        }

        public int getPerPageNum() {
            return perPageNum;
        }
    }

    /**
     * Serializable with no serialVersionUID declared, so the runtime derives one from the class
     * structure; adding or removing a field changes that value, and data written earlier then
     * fails to deserialize with InvalidClassException.
     */
    public static class PosDataArrEntity implements Serializable {
        private String cid;
        private String uid;
        private String property;
        /**
         * The salary bounds are two independent strings; any ordering or numeric comparison
         * between them is left to the code that reads them.
         */
        private String salary_begin;
        private String salary_end;
        private String work_city;
        private String work_expc;
        private String degree;
        /**
         * last_active_date is a string, so sorting on it compares text unless a caller parses it.
         */
        private String last_active_date;
        private String pid;
        private String pname;
        private String bid;
        private String bname;
        private String logo;
        private String business;

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public void setSalary_begin(String salary_begin) {
            this.salary_begin = salary_begin;
        }

        public void setSalary_end(String salary_end) {
            this.salary_end = salary_end;
        }

        public void setWork_city(String work_city) {
            this.work_city = work_city;
        }

        public void setWork_expc(String work_expc) {
            this.work_expc = work_expc;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public void setLast_active_date(String last_active_date) {
            this.last_active_date = last_active_date;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getCid() {
            return cid;
        }

        public String getUid() {
            return uid;
        }

        public String getProperty() {
            return property;
        }

        public String getSalary_begin() {
            return salary_begin;
        }

        public String getSalary_end() {
            return salary_end;
        }

        public String getWork_city() {
            return work_city;
        }

        public String getWork_expc() {
            return work_expc;
        }

        public String getDegree() {
            return degree;
        }

        public String getLast_active_date() {
            return last_active_date;
        }

        public String getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getBid() {
            return bid;
        }

        public String getBname() {
            return bname;
        }

        public String getLogo() {
            return logo;
        }

        public String getBusiness() {
            return business;
        }
    }
}
