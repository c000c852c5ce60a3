/*
 * Immutable banner record set once by its constructor; the getters return the four strings
 * unchanged, and nothing here checks them for null or for the values menutype may take.
 */
package com.torrilix.bean;

/**
 * One home banner: menutype and typeid tell what a tap opens.
 */
public class Banner {
	private String menutype;
	private String name;
	private String pic;
	private String typeid;

	public Banner(String menutype, String name, String pic, String typeid) {
		this.menutype = menutype;
		this.name = name;
		this.pic = pic;
		this.typeid = typeid;
	}

	public String getMenutype() {
		return menutype;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getTypeid() {
		return typeid;
	}
}
