package com.torrilix.bean;

/**
 * A followed designer.
 */
public class GuanZhuMvp {
	private String uid;

	public String getUid() {
		return uid;
	}
}
