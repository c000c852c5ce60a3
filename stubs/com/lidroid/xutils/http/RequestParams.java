/*
 * Keeps only body parameters; xUtils's RequestParams also holds headers, query parameters and a
 * charset.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils, served by no registry): the body parameters of a
 * POST, text and files, in the order they were added. com.torrilix.net.HttpUtil sends them.
 */
public class RequestParams {

	/** One body parameter: a text value, or a file with its MIME type (null: unknown). */
	public static class Part {
		public final String name, value, mimeType;
		public final File file;

		Part(String name, String value, File file, String mimeType) {
			this.name = name;
			this.value = value;
			this.file = file;
			this.mimeType = mimeType;
		}
	}

	private final List<Part> parts = new ArrayList<Part>();

	public void addBodyParameter(String name, String value) {
		parts.add(new Part(name, value, null, null));
	}

	public void addBodyParameter(String key, File file) {
		addBodyParameter(key, file, null);
	}

	public void addBodyParameter(String key, File file, String mimeType) {
		parts.add(new Part(key, null, file, mimeType));
	}

	public List<Part> getParts() {
		return parts;
	}

	public boolean hasFiles() {
		for (Part p : parts) {
			if (p.file != null) {
				return true;
			}
		}
		return false;
	}
}
