/*
 * Pairs a code string with a LinkBean list; both stay null until filled, and nothing here checks
 * the code.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * Result code with a list of links, resume entries or specials.
 */
public class ReturnMsg {
	private String code;
	private List<LinkBean> data;

	public String getCode() {
		return code;
	}

	public List<LinkBean> getData() {
		return data;
	}
}
