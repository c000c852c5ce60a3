/*
 * Both fields are static, so every screen reads and changes the same picked list and count.
 */
package com.torrilix.activity.poho.util;

import java.util.ArrayList;

/**
 * The pictures picked for the current upload, shared by the picking screens; max counts them.
 */
public class Bimp {
	public static int max = 0;
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
