/*
 * Wraps a single list of Services under mvp_space_service, stored and returned by reference.
 */
package com.torrilix.bean;

import java.util.List;

public class ServicesList {
	private List<Services> mvp_space_service;

	public List<Services> getMvp_space_service() {
		return mvp_space_service;
	}

	public void setMvp_space_service(List<Services> mvp_space_service) {
		this.mvp_space_service = mvp_space_service;
	}
	
}
