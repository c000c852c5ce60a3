/*
 * Immutable work picture set once by its constructor; type is stored but has no getter, so only
 * img, id, picintro and thumb_img can be read back.
 */
package com.torrilix.bean;

/**
 * One picture of a user's works.
 */
public class Product {
	private String img;
	private String id;
	private String picintro;
	private String type;
	private String thumb_img;

	public Product(String img, String id, String picintro, String type, String thumb_img) {
		this.img = img;
		this.id = id;
		this.picintro = picintro;
		this.type = type;
		this.thumb_img = thumb_img;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getPicintro() {
		return picintro;
	}

	public String getThumb_img() {
		return thumb_img;
	}
}
