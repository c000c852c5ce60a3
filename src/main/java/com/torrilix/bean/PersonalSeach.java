/*
 * Holds one page of IvtListEntity rows plus a PageInfoArrEntity of paging values, following the
 * same layout as PersonalInvitation with a different row type. Both parts are stored by reference
 * and printed by the outer toString, which relies on the nested toString overrides to show their
 * contents.
 */
package com.torrilix.bean;

import java.util.List;

public class PersonalSeach {

    /**
     * Typed as the nested PersonalSeach.PageInfoArrEntity, not the class of the same name inside
     * PersonalInvitation.
     */
    private PageInfoArrEntity pageInfoArr;

    /**
     * The capitalised field name carries into getIvtList and setIvtList. The list stays null until
     * it is set, and the getter returns it as is.
     */
    private List<IvtListEntity> IvtList;

    public void setPageInfoArr(PageInfoArrEntity pageInfoArr) {
        this.pageInfoArr = pageInfoArr;
    }

    public void setIvtList(List<IvtListEntity> IvtList) {
        this.IvtList = IvtList;
    }

    public PageInfoArrEntity getPageInfoArr() {
        return pageInfoArr;
    }

    public List<IvtListEntity> getIvtList() {
        return IvtList;
    }

    /**
     * Concatenation turns a null pageInfoArr or IvtList into the text "null" rather than throwing,
     * so this is safe to call before either part is set.
     */
    @Override
    public String toString() {
        return "PersonalSeach [pageInfoArr=" + pageInfoArr + ", IvtList="
                + IvtList + "]";
    }

    /**
     * Four paging values held as text. pageCount is kept as given and is not recomputed from
     * dataCount and perPageNum, so the four can disagree if the values supplied disagree.
     */
    public static class PageInfoArrEntity {
        private String dataCount;
        private String pageCount;
        private String page;
        private String perPageNum;

        public void setDataCount(String dataCount) {
            this.dataCount = dataCount;
        }

        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setPerPageNum(String perPageNum) {
            this.perPageNum = perPageNum;
        }

        public String getDataCount() {
            return dataCount;
        }

        public String getPageCount() {
            return pageCount;
        }

        public String getPage() {
            return page;
        }

        public String getPerPageNum() {
            return perPageNum;
        }

        /**
         * Prints all four paging values, so this output appears nested inside the outer
         * PersonalSeach line.
         */
        @Override
        public String toString() {
            return "PageInfoArrEntity [dataCount=" + dataCount + ", pageCount="
                    + pageCount + ", page=" + page + ", perPageNum="
                    + perPageNum + "]";
        }
    }

    /**
     * One row per entry, made of thirteen text fields. rid, pid and bid sit alongside display
     * values such as logo, work_city and degree, and none of them is checked or linked to another
     * here.
     */
    public static class IvtListEntity {
        private String ivt_date;
        private String rid;
        /**
         * As in the rows of PersonalCollection, the salary range is two separate strings with no
         * ordering or numeric check.
         */
        private String salary_begin;
        private String salary_end;
        private String pid;
        private String pname;
        private String bid;
        private String bname;
        private String logo;
        private String work_city;
        private String work_expc;
        private String degree;
        /**
         * Same field name as in PersonalCollection.CollectListEntity, but the two row classes are
         * unrelated types, so values must be copied field by field to move between them.
         */
        private String hasDelive;

        public void setIvt_date(String ivt_date) {
            this.ivt_date = ivt_date;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setSalary_begin(String salary_begin) {
            this.salary_begin = salary_begin;
        }

        public void setSalary_end(String salary_end) {
            this.salary_end = salary_end;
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

        public void setWork_city(String work_city) {
            this.work_city = work_city;
        }

        public void setWork_expc(String work_expc) {
            this.work_expc = work_expc;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public void setHasDelive(String hasDelive) {
            this.hasDelive = hasDelive;
        }

        public String getIvt_date() {
            return ivt_date;
        }

        public String getRid() {
            return rid;
        }

        public String getSalary_begin() {
            return salary_begin;
        }

        public String getSalary_end() {
            return salary_end;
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

        public String getWork_city() {
            return work_city;
        }

        public String getWork_expc() {
            return work_expc;
        }

        public String getDegree() {
            return degree;
        }

        public String getHasDelive() {
            return hasDelive;
        }

        /**
         * Lists all thirteen fields in declaration order; null values appear as "null".
         */
        @Override
        public String toString() {
            return "IvtListEntity [ivt_date=" + ivt_date + ", rid=" + rid
                    + ", salary_begin=" + salary_begin + ", salary_end="
                    + salary_end + ", pid=" + pid + ", pname=" + pname
                    + ", bid=" + bid + ", bname=" + bname + ", logo=" + logo
                    + ", work_city=" + work_city + ", work_expc=" + work_expc
                    + ", degree=" + degree + ", hasDelive=" + hasDelive + "]";
        }
    }
}
