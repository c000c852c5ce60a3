/*
 * Describes one entry keyed by both organ_id and its own id, with name, photo and profession as
 * Strings, plain accessors and a toString.
 */
package com.torrilix.bean;

public class OrgMvpBean {
	private String organ_id;
	/**
	 * Kept separate from organ_id: the entry carries both, and neither setter checks or links one
	 * to the other.
	 */
	private String id;
	private String mvp_name;
	private String mvp_header_photo;
	private String mvp_profession;
	
	
	public String getOrgan_id() {
		return organ_id;
	}
	public void setOrgan_id(String organ_id) {
		this.organ_id = organ_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMvp_name() {
		return mvp_name;
	}
	public void setMvp_name(String mvp_name) {
		this.mvp_name = mvp_name;
	}
	public String getMvp_header_photo() {
		return mvp_header_photo;
	}
	public void setMvp_header_photo(String mvp_header_photo) {
		this.mvp_header_photo = mvp_header_photo;
	}
	public String getMvp_profession() {
		return mvp_profession;
	}
	public void setMvp_profession(String mvp_profession) {
		this.mvp_profession = mvp_profession;
	}
	/**
	 * Joins all five fields into one line; a null field appears as the text "null".
	 */
	@Override
	public String toString() {
		return "OrgMvpBean [organ_id=" + organ_id + ", id=" + id
				+ ", mvp_name=" + mvp_name + ", mvp_header_photo="
				+ mvp_header_photo + ", mvp_profession=" + mvp_profession + "]";
	}
}
