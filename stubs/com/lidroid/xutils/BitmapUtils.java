/*
 * The context goes unused, whereas xUtils builds its own cache from it.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, served by no registry): shows a picture from a URL in
 * an ImageView, handing the work on to Universal Image Loader (initialised by com.torrilix.bean.MyApp).
 */
public class BitmapUtils {

	private boolean autoRotation = true;

	public BitmapUtils(Context context) {
	}

	/** Whether a picture is turned as its EXIF data says. */
	public void configDefaultAutoRotation(boolean autoRotation) {
		this.autoRotation = autoRotation;
	}

	public void display(ImageView container, String uri) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(autoRotation).build();
		ImageLoader.getInstance().displayImage(uri, container, options);
	}

	public void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
