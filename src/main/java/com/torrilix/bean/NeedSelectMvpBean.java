/*
 * Read-only record of an answering designer: id, name and header_photo, each null until filled
 * from outside.
 */
package com.torrilix.bean;

/**
 * A designer who answered a need.
 */
public class NeedSelectMvpBean {
	private String id;
	private String name;
	private String header_photo;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeader_photo() {
		return header_photo;
	}
}
