package com.torrilix.activity.poho.util;

import java.util.List;

/**
 * 封装了一个bucket的信息.
 * 
 */
public class ImageBucket {
	/**
	 * bucket 的名字
	 */
	public String bucketName;

	/**
	 * bucket 中的图片数量
	 */
	public int count = 0;

	/**
	 * bucket 中的图片列表
	 */
	public List<ImageItem> imageList;
}
