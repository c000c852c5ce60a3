/*
 * Keeps static state shared across the process: a play position that starts at -1, and a single
 * Canvas reference.
 */
package com.torrilix.bean;

import android.graphics.Canvas;

public class Constants {
	public static int playPosition = -1;
	private static Canvas canvas;
	
	public static Canvas getCanvas() {
		return canvas;
	}

	public static void setCanvas(Canvas canvas) {
		Constants.canvas = canvas;
	}

}
