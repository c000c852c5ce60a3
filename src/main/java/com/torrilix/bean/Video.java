/*
 * Holds one video entry as seven Strings: id, picintro, type, link, image, length and status. The
 * constructor sets all of them at once, and the setters can change them later.
 */
package com.torrilix.bean;

public class Video {
    private String id;
    private String picintro;
    private String type;
    private String vedio_link;
    private String vedio_img;
    private String vedio_long;
    private String status;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPicintro() {
		return picintro;
	}
	public void setPicintro(String picintro) {
		this.picintro = picintro;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVedio_link() {
		return vedio_link;
	}
	public void setVedio_link(String vedio_link) {
		this.vedio_link = vedio_link;
	}
	public String getVedio_img() {
		return vedio_img;
	}
	public void setVedio_img(String vedio_img) {
		this.vedio_img = vedio_img;
	}
	public String getVedio_long() {
		return vedio_long;
	}
	public void setVedio_long(String vedio_long) {
		this.vedio_long = vedio_long;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so every Video must be
	 * built with all seven values; nulls are allowed, since none of them is checked.
	 */
	public Video(String id, String picintro, String type, String vedio_link,
			String vedio_img, String vedio_long, String status) {
		// Calls Object's constructor, which Java would insert anyway.
		super();
		this.id = id;
		this.picintro = picintro;
		this.type = type;
		this.vedio_link = vedio_link;
		this.vedio_img = vedio_img;
		this.vedio_long = vedio_long;
		this.status = status;
	}
	
}
