/*
 * Holds an id and a comp_email value. The only constructor requires both, and either can later be
 * replaced through its setter.
 */
package com.torrilix.bean;

public class CompanyList {
	private String id;
	private String comp_email;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComp_email() {
		return comp_email;
	}

	public void setComp_email(String comp_email) {
		this.comp_email = comp_email;
	}

	public CompanyList(String id, String comp_email) {
		super();
		this.id = id;
		this.comp_email = comp_email;
	}
}
