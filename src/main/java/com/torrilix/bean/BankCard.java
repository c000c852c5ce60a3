/*
 * Holds one bank card record as plain mutable strings with getters and setters. Nothing is
 * validated or converted, so every value, including the card number, is kept exactly as given.
 */
package com.torrilix.bean;

/**
 * 银行卡信息类
 */
public class BankCard {
	// 银行卡绑定id
	private String id;
	// 银行卡名称
	private String name;
	// 所属开户行
	private String bankname;
	// 银行卡卡号
	private String card_no;
	// 备注
	private String info;
	/**银行标识**/
	private String bank_img;
	/**银行名称**/
	private String cardname;
	/**logo**/
	private String bank_logo;
	/**背景颜色**/
	private String back_color;

	public String getBack_color() {
		return back_color;
	}

	public void setBack_color(String back_color) {
		this.back_color = back_color;
	}

	public String getBank_img() {
		return bank_img;
	}

	public void setBank_img(String bank_img) {
		this.bank_img = bank_img;
	}

	public String getBank_logo() {
		return bank_logo;
	}

	public void setBank_logo(String bank_logo) {
		this.bank_logo = bank_logo;
	}

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	/**
	 * Returns the card number unchanged; no masking or formatting is applied here.
	 */
	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * This constructor fills only five fields. bank_img, cardname, bank_logo and back_color stay
	 * null until their setters are called, so code reading those four must handle null.
	 */
	public BankCard(String id, String name, String bankname, String card_no,
			String info) {
		super();
		this.id = id;
		this.name = name;
		this.bankname = bankname;
		this.card_no = card_no;
		this.info = info;
	}
}
