/*
 * Always reports zero rows and ignores its context, so a list bound to it stays empty.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 订单服务列表. OrderFuWuActivity hands it no data yet, so it has no rows.
 */
public class AddOrderFuWuAdapter extends BaseAdapter {

	public AddOrderFuWuAdapter(Context context) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Not reached while getCount returns 0; it hands back the recycled view unchanged.
		return convertView;
	}
}
