/*
 * Groups an id, file path, title, MIME type and a Bitmap field b as public fields that callers
 * read and write directly.
 */
package com.torrilix.bean;

import android.graphics.Bitmap;

/**
 * 选择视频控制类
 */
public class VideoInfo {
		public String id;
		public String filePath;
		public String title;
		public String mimeType;
		public Bitmap b;
		public String getImageUrl() {
			return null;
		}
}
