/*
 * Callback contract that receives a single String result through getDataString.
 */
package com.torrilix.interfaces;

public interface DonwloadBack {

	void getDataString(String result);

}
