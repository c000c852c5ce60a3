package com.torrilix.bean;

/**
 * One article of the find lists.
 */
public class FindAsk {
	private String id;

	public String getId() {
		return id;
	}
}
