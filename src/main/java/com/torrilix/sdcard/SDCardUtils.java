/*
 * Resolves the app-specific external folder of a given type and writes a byte array into a named
 * file there. The stream is closed even when the write fails.
 */
package com.torrilix.sdcard;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files in the app's private folders on external storage.
 */
public class SDCardUtils {

	/** The app's private folder of the given type (such as Environment.DIRECTORY_PICTURES). */
	public static String getPrivatePath(Context context, String type) {
		return context.getExternalFilesDir(type).getAbsolutePath();
	}

	/** Writes data to fileName in that folder, replacing an older file of that name. */
	public static void saveDataIntoSDCardPrivate(byte[] data, Context context, String type, String fileName)
			throws IOException {
		FileOutputStream out = new FileOutputStream(new File(getPrivatePath(context, type), fileName));
		// The finally block closes the stream on both paths, while a failed write still reaches
		// the caller as an IOException.
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
