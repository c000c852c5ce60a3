/*
 * Callback contract that hands one String to getStatue implementers.
 */
package com.torrilix.interfaces;

public interface PopuInterface {
	public void getStatue(String city);
}
