/*
 * Bundles a string is_mvp, a list of BuyCooksBean entries, a PageInfoEntity and a string
 * total_fee, with accessors only. total_fee is text, and nothing here computes it from the entries
 * in collect_list or checks it against them.
 */
package com.torrilix.bean;

import java.util.List;

public class GoldBeanList {
    private String is_mvp;
    private List<BuyCooksBean> collect_list;
    private PageInfoEntity pageInfo;
    private String total_fee;

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public List<BuyCooksBean> getCollect_list() {
        return collect_list;
    }

    public void setCollect_list(List<BuyCooksBean> collect_list) {
        this.collect_list = collect_list;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getIs_mvp() {
        return is_mvp;
    }

    public void setIs_mvp(String is_mvp) {
        this.is_mvp = is_mvp;
    }
}
