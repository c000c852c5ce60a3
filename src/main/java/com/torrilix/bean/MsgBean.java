/*
 * Read-only message record; type and typeid come as plain strings with no checking here, and
 * add_time stays text for callers to format.
 */
package com.torrilix.bean;

/**
 * One message of the message centre.
 */
public class MsgBean {
	private String type;
	private String typeid;
	private String title;
	private String content;
	private String add_time;

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}
}
