/*
 * Read-only idea record of six strings, each null until filled from outside by field name;
 * is_collect is text, not a boolean, so callers compare it themselves.
 */
package com.torrilix.bean;

/**
 * One idea of the ideas library.
 */
public class PutIdea {
	private String id;
	private String title;
	private String description;
	private String pic;
	private String type;
	private String is_collect;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPic() {
		return pic;
	}

	public String getType() {
		return type;
	}

	public String getIs_collect() {
		return is_collect;
	}
}
