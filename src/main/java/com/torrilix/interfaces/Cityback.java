/*
 * Callback contract that hands one city string to its implementer.
 */
package com.torrilix.interfaces;

public interface Cityback {
	public void getcity(String city);
}
