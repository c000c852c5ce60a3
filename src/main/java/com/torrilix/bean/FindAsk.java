package com.torrilix.bean;

/**
 * One article of the find lists.
 */
public class FindAsk {
	private String id;
	private String title;
	private String pic_path;
	private String description;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPic_path() {
		return pic_path;
	}

	public String getDescription() {
		return description;
	}
}
