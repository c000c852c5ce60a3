package com.torrilix.bean;

/**
 * A designer of the designer list.
 */
public class MvpBean {
	private String uid;
	private String type;

	public String getUid() {
		return uid;
	}

	public String getType() {
		return type;
	}
}
