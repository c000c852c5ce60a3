/*
 * Callback contract that receives one String describing a failure.
 */
package com.torrilix.interfaces;

public interface DonwloadonFailure {

	void onFailure(String string);

}
