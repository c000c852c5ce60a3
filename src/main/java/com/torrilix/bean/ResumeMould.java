/*
 * Immutable template set once by its constructor; name is stored but has no getter, so callers
 * read only id, nickname and img.
 */
package com.torrilix.bean;

/**
 * A resume template.
 */
public class ResumeMould {
	private String id;
	private String nickname;
	private String name;
	private String img;

	public ResumeMould(String id, String nickname, String name, String img) {
		this.id = id;
		this.nickname = nickname;
		this.name = name;
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getNickname() {
		return nickname;
	}
}
