/*
 * Holds the full detail of one need record as plain text fields plus a list of NeedSelectMvpBean
 * entries, with a getter and setter per field and a toString for logging. Nothing is checked or
 * converted on the way in: each setter stores exactly the reference it is given, null included,
 * and each getter hands that same reference back.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * Every scalar here, fees, times and counts included, is kept as a String, so a caller that needs
 * a number or a date must parse it and handle text that does not parse.
 */
public class NeedDetailBean {
	private String id;
	private String trade_no;
	private String uid;
	private String serivce_tel;
	private String title;
	private String content;//任务描述
	private String type;
	private String installment;
	private String expect_fee;
	private String expect_first_time;
	private String expect_end_time;
	private String select_nums;
	private String status;
	private String name;
	private String tel_num;
	private String header_photo;
	private String is_catch;
	/**
	 * The setter stores the list reference itself, so changes made to that list after setMvp_list
	 * show up through getMvp_list and in toString.
	 */
	private List<NeedSelectMvpBean> mvp_list;
	
	/**
	 * Has its own getter and setter like the other fields, but toString leaves it out of its
	 * output.
	 */
	private String mvpid;
	
	 
	
	public String getMvpid() {
		return mvpid;
	}

	public void setMvpid(String mvpid) {
		this.mvpid = mvpid;
	}

	/**
	 * Builds one line by string concatenation, so a null field prints as "null" instead of
	 * throwing. mvp_list prints through the list's own toString, which uses each
	 * NeedSelectMvpBean's toString.
	 */
	@Override
	public String toString() {
		return "NeedDetailBean [id=" + id + ", trade_no=" + trade_no + ", uid="
				+ uid + ", serivce_tel=" + serivce_tel + ", title=" + title
				+ ", content=" + content + ", type=" + type + ", installment="
				+ installment + ", expect_fee=" + expect_fee
				+ ", expect_first_time=" + expect_first_time
				+ ", expect_end_time=" + expect_end_time + ", select_nums="
				+ select_nums + ", status=" + status + ", name=" + name
				+ ", tel_num=" + tel_num + ", header_photo=" + header_photo
				+ ", is_catch=" + is_catch + ", mvp_list=" + mvp_list + "]";
	}

	public String getIs_catch() {
		return is_catch;
	}

	public void setIs_catch(String is_catch) {
		this.is_catch = is_catch;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel_num() {
		return tel_num;
	}

	public void setTel_num(String tel_num) {
		this.tel_num = tel_num;
	}

	public String getHeader_photo() {
		return header_photo;
	}

	public void setHeader_photo(String header_photo) {
		this.header_photo = header_photo;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The accessor names repeat the field's spelling exactly, serivce_tel included, so a rename of
	 * the field must be matched in its getter and setter to keep the property name the same.
	 */
	public String getSerivce_tel() {
		return serivce_tel;
	}

	public void setSerivce_tel(String serivce_tel) {
		this.serivce_tel = serivce_tel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInstallment() {
		return installment;
	}

	public void setInstallment(String installment) {
		this.installment = installment;
	}

	public String getExpect_fee() {
		return expect_fee;
	}

	public void setExpect_fee(String expect_fee) {
		this.expect_fee = expect_fee;
	}

	public String getExpect_first_time() {
		return expect_first_time;
	}

	public void setExpect_first_time(String expect_first_time) {
		this.expect_first_time = expect_first_time;
	}

	public String getExpect_end_time() {
		return expect_end_time;
	}

	public void setExpect_end_time(String expect_end_time) {
		this.expect_end_time = expect_end_time;
	}

	public String getSelect_nums() {
		return select_nums;
	}

	public void setSelect_nums(String select_nums) {
		this.select_nums = select_nums;
	}

	public List<NeedSelectMvpBean> getMvp_list() {
		return mvp_list;
	}

	public void setMvp_list(List<NeedSelectMvpBean> mvp_list) {
		this.mvp_list = mvp_list;
	}
	
}
