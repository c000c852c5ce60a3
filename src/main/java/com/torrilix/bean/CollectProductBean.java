package com.torrilix.bean;

/**
 * One collected product.
 */
public class CollectProductBean {
	private String pid;

	public String getPid() {
		return pid;
	}
}
