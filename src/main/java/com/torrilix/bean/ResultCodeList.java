/*
 * Pairs a result code string with an OrgMvpBean list; both null until filled, and the code goes
 * unchecked here.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * Result code with the designers of an organization.
 */
public class ResultCodeList {
	private String code;
	private List<OrgMvpBean> data;

	public String getCode() {
		return code;
	}

	public List<OrgMvpBean> getData() {
		return data;
	}
}
