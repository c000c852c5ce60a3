/*
 * Holds one page of collected entries: a list of CollectListEntity rows plus the paging details,
 * both as nested static classes with plain setters and getters. The outer class only stores the
 * two references, and nothing ties the length of the list to the paging counts. Every value in the
 * nested classes is a String, so numbers such as salaries and counts must be parsed by whoever
 * reads them.
 */
package com.torrilix.bean;

import java.util.List;

public class PersonalCollection {
    /**
     * 收藏信息
     */

    private List<CollectListEntity> collect_list;

    /**
     * Inside this class the simple name PageInfoEntity resolves to the nested
     * PersonalCollection.PageInfoEntity, which shadows the package-level PageInfoEntity used by
     * NeedHallBeanList, so the two types are not interchangeable.
     */
    private PageInfoEntity pageInfo;

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setCollect_list(List<CollectListEntity> collect_list) {
        this.collect_list = collect_list;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public List<CollectListEntity> getCollect_list() {
        return collect_list;
    }

    /**
     * Static, so rows can be created without an outer PersonalCollection instance; each row stores
     * what it is given without checks and keeps Object's default toString.
     */
    public static class CollectListEntity {
        private String position_name;
        private String work_city;
        private String work_expc;
        private String degree;
        /**
         * The salary range is two separate text values; nothing here checks that salary_begin is
         * at most salary_end or that either one is numeric.
         */
        private String salary_begin;
        private String salary_end;
        private String position_id;
        private String collect_date;
        private String logo;
        private String company_name;
        private String hasDelive;

        public void setPosition_name(String position_name) {
            this.position_name = position_name;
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

        public void setSalary_begin(String salary_begin) {
            this.salary_begin = salary_begin;
        }

        public void setSalary_end(String salary_end) {
            this.salary_end = salary_end;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public void setCollect_date(String collect_date) {
            this.collect_date = collect_date;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setHasDelive(String hasDelive) {
            this.hasDelive = hasDelive;
        }

        public String getPosition_name() {
            return position_name;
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

        public String getSalary_begin() {
            return salary_begin;
        }

        public String getSalary_end() {
            return salary_end;
        }

        public String getPosition_id() {
            return position_id;
        }

        public String getCollect_date() {
            return collect_date;
        }

        public String getLogo() {
            return logo;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getHasDelive() {
            return hasDelive;
        }
    }

    /**
     * Four paging values held as text. pageCount is stored as sent and is not derived here from
     * dataCount and perPageNum, so all four stay exactly as given until a reader parses them.
     */
    public static class PageInfoEntity {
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
    }
}
