/*
 * Read-only record joining a bought item with its order data and contact fields; all fifteen
 * fields are Strings filled from outside by field name, so any of them may be null.
 */
package com.torrilix.bean;

/**
 * A bought item with its order.
 */
public class GoodsDetails {
	private String id;
	private String title;
	private String type;
	private String price;
	private String ask_content;
	private String intro;
	private String trade_no;
	private String order_date;
	private String status;
	/**
	 * Spelled serivce_tel, and the getter keeps that spelling; since filling goes by field name,
	 * renaming the field would change which value it receives.
	 */
	private String serivce_tel;
	private String header_photo;
	private String name;
	private String tel_num;
	/**
	 * mvpid and uid are separate id strings; this class does not relate them to each other.
	 */
	private String mvpid;
	private String uid;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getAsk_content() {
		return ask_content;
	}

	public String getIntro() {
		return intro;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public String getOrder_date() {
		return order_date;
	}

	public String getStatus() {
		return status;
	}

	public String getSerivce_tel() {
		return serivce_tel;
	}

	public String getHeader_photo() {
		return header_photo;
	}

	public String getName() {
		return name;
	}

	public String getTel_num() {
		return tel_num;
	}

	public String getMvpid() {
		return mvpid;
	}

	public String getUid() {
		return uid;
	}
}
