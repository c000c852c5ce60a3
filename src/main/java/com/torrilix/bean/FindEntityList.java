/*
 * Groups three typed lists and one PageInfoEntity into a single object, filled either by the
 * four-argument constructor or by the setters. That constructor is the only one, so creating an
 * instance requires passing all four values, though null is accepted for any of them.
 */
package com.torrilix.bean;

import java.util.List;

public class FindEntityList {
    /**
     * The capitalised field names differ from the bean property names the getters imply
     * (selectVideo, selectArt, selectAct), and SelectArt holds FindAsk elements.
     */
    private List<FindVideo> SelectVideo;
    private List<FindAsk> SelectArt;
    private List<FindAct> SelectAct;
    private PageInfoEntity pageInfo;

    public List<FindVideo> getSelectVideo() {
        return SelectVideo;
    }

    public void setSelectVideo(List<FindVideo> selectVideo) {
        SelectVideo = selectVideo;
    }

    public List<FindAsk> getSelectArt() {
        return SelectArt;
    }

    public void setSelectArt(List<FindAsk> selectArt) {
        SelectArt = selectArt;
    }

    public List<FindAct> getSelectAct() {
        return SelectAct;
    }

    public void setSelectAct(List<FindAct> selectAct) {
        SelectAct = selectAct;
    }

    public PageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }

    public FindEntityList(List<FindVideo> selectVideo, List<FindAsk> selectArt, List<FindAct> selectAct, PageInfoEntity pageInfo) {
        SelectVideo = selectVideo;
        SelectArt = selectArt;
        SelectAct = selectAct;
        this.pageInfo = pageInfo;
    }
}
