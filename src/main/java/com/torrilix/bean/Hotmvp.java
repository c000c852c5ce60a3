package com.torrilix.bean;

/**
 * A designer of the hot list.
 */
public class Hotmvp {
	private String id;

	public String getId() {
		return id;
	}
}
