/*
 * Read-only collected product: pid, title and image string, each null until filled from outside by
 * field name.
 */
package com.torrilix.bean;

/**
 * One collected product.
 */
public class CollectProductBean {
	private String pid;
	private String pro_title;
	private String pro_img;

	public String getPid() {
		return pid;
	}

	public String getPro_title() {
		return pro_title;
	}

	public String getPro_img() {
		return pro_img;
	}
}
