/*
 * Read-only record serving two kinds of entry, so whichever of id or pid a kind lacks stays null.
 */
package com.torrilix.bean;

/**
 * An idea type, or a collected idea (pid).
 */
public class PutIdeaNewLibrary {
	private String id;
	private String pid;
	private String title;

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getTitle() {
		return title;
	}
}
