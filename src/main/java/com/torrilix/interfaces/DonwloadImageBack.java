/*
 * Callback contract that receives a raw byte array result through getDataImage.
 */
package com.torrilix.interfaces;

public interface DonwloadImageBack {

	void getDataImage(byte[] result);

}
