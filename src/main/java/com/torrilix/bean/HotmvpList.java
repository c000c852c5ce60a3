/*
 * Wraps a list of Hotmvp, returned as stored and null until set.
 */
package com.torrilix.bean;

import java.util.List;

public class HotmvpList {
	public List<Hotmvp> getHotmvp() {
		return hotmvp;
	}
	public void setHotmvp(List<Hotmvp> hotmvp) {
		this.hotmvp = hotmvp;
	}
	private List<Hotmvp> hotmvp;
}
