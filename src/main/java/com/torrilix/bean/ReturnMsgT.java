/*
 * Holds one result list and hands it back under the element type the caller names.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * Result list of home-page services. Callers parse it from ReturnMsgT.class, where Gson cannot
 * know T, so the field names the element type and T only types the getter.
 */
public class ReturnMsgT<T> {
	private List<HomePageServiceBean> data;

	/**
	 * The cast is unchecked: if T is not HomePageServiceBean, reading an element as T throws
	 * ClassCastException at the caller's first use.
	 */
	@SuppressWarnings("unchecked")
	public List<T> getData() {
		return (List<T>) data;
	}
}
