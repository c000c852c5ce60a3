/*
 * Holds the list of BankCard entries from an answer; the list stays null until it is filled from
 * outside.
 */
package com.torrilix.bean;

import java.util.List;

/**
 * Bound bank cards of one user.
 */
public class BankCardList {
	private List<BankCard> list;

	public List<BankCard> getList() {
		return list;
	}
}
