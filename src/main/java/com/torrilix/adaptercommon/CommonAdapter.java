/*
 * Base for list adapters whose rows share one layout. getView inflates a row once, wraps it in a
 * ViewHolder stored in the tag and lets subclasses hook the new row. It then calls convert on
 * every bind, new row or reused. The list passed in is the one that getCount and getItem read.
 */
package com.torrilix.adaptercommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list whose rows all use one layout; convert binds an item to its row.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	private final Context context;
	private final int layoutId;
	private final List<T> datas;

	public CommonAdapter(Context context, int layoutId, List<T> datas) {
		this.context = context;
		this.layoutId = layoutId;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching it keeps the layout params of the
			// layout's root.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			onViewHolderCreated(holder, convertView);
		}
		convert((ViewHolder) convertView.getTag(), getItem(position), position);
		return convertView;
	}

	/** Called once for each new row, before it is first bound. */
	public void onViewHolderCreated(ViewHolder holder, View itemView) {
	}

	/**
	 * Called on every bind with the row's holder, its item and its position.
	 */
	protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
