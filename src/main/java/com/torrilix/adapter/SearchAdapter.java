/*
 * Adds nothing to FirstAdapter, so search results use its rows and behaviour as they are.
 */
package com.torrilix.adapter;

import android.content.Context;

/**
 * 搜索结果：职位列表，与首页职位列表同一行样式
 */
public class SearchAdapter extends FirstAdapter {

	public SearchAdapter(Context context) {
		super(context);
	}
}
