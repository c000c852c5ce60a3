/*
 * Read-only record that serves three kinds of entry, so any field a given kind lacks stays null
 * and callers read only the fields that fit.
 */
package com.torrilix.bean;

/**
 * A link, resume entry or special of a designer's space (one shape for all).
 */
public class LinkBean {
	private String id;
	private String title;
	private String content;
	private String url;
	private String img;
	private String special;
	/**
	 * The mvp_ fields carry the designer's header photo, name and profession on each entry, so one
	 * entry holds enough to show its designer.
	 */
	private String mvp_header_photo;
	private String mvp_name;
	private String mvp_profession;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public String getSpecial() {
		return special;
	}

	public String getMvp_header_photo() {
		return mvp_header_photo;
	}

	public String getMvp_name() {
		return mvp_name;
	}

	public String getMvp_profession() {
		return mvp_profession;
	}
}
