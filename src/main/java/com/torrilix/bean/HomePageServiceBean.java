/*
 * Read-only record that serves for both a home-page service and an icon: service fields such as
 * price and real_name sit beside type and url, and any field an entry lacks stays null.
 */
package com.torrilix.bean;

/**
 * A service or icon of the home page.
 */
public class HomePageServiceBean {
	private String id;
	private String uid;
	private String title;
	private String price;
	private String cover;
	private String real_name;
	private String service_type;
	private String description;
	private String header_photo;
	private String profession;
	private String type;
	/**
	 * ReturnMsgT declares this class as its list's element type, so adding or renaming fields here
	 * changes what those results carry.
	 */
	private String url;

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getCover() {
		return cover;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getService_type() {
		return service_type;
	}

	public String getDescription() {
		return description;
	}

	public String getHeader_photo() {
		return header_photo;
	}

	public String getProfession() {
		return profession;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
