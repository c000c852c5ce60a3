/*
 * Holds a list of MvpLive, which is null until setMvp_live stores a reference.
 */
package com.torrilix.bean;

import java.util.List;

public class MvpLiveList {
	public List<MvpLive> getMvp_live() {
		return mvp_live;
	}
	public void setMvp_live(List<MvpLive> mvp_live) {
		this.mvp_live = mvp_live;
	}
	private List<MvpLive> mvp_live;
}
