/*
 * Read-only service record of nine string fields, each null until filled from outside by field
 * name; price and holdtime stay text.
 */
package com.torrilix.bean;

/**
 * A designer's service, as shown to book or edit it.
 */
public class ServiceYuTa {
	private String title;
	private String description;
	private String price;
	private String holdtime;
	/**
	 * attention, service_type, place and type come as plain strings with no checking in this
	 * class.
	 */
	private String attention;
	private String service_type;
	private String place;
	private String cover;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getHoldtime() {
		return holdtime;
	}

	public String getAttention() {
		return attention;
	}

	public String getService_type() {
		return service_type;
	}

	public String getPlace() {
		return place;
	}

	public String getCover() {
		return cover;
	}

	public String getType() {
		return type;
	}
}
