package com.torrilix.bean;

/**
 * A designer who answered a need.
 */
public class NeedSelectMvpBean {
	private String id;

	public String getId() {
		return id;
	}
}
