package com.torrilix.activity.poho.util;

/**
 * One picture of an ImageBucket, or one that the user has picked (Bimp.tempSelectBitmap).
 */
public class ImageItem {
	/** The picture's file. */
	public String imagePath;
}
