/*
 * Wraps a single list of GuanZhuMvp, stored and returned by reference and null until setGzlist is
 * called.
 */
package com.torrilix.bean;

import java.util.List;

public class GuanZhuMvpList {
    private List<GuanZhuMvp> gzlist;

    public List<GuanZhuMvp> getGzlist() {
        return gzlist;
    }

    public void setGzlist(List<GuanZhuMvp> gzlist) {
        this.gzlist = gzlist;
    }
}
