package com.torrilix.bean;

/**
 * One message of the message centre.
 */
public class MsgBean {
	private String type;
	private String typeid;

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}
}
