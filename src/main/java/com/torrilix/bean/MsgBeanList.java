/*
 * Pairs one page of MsgBean entries with its PageInfoEntity; both stay null until filled.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MsgBeanList {
	private List<MsgBean> list;
	private PageInfoEntity pageInfo;

	public List<MsgBean> getList() {
		return list;
	}

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}
}
