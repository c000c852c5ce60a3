/*
 * Shows resume entries as rows of a title and a body text, both taken from LinkBean. setData
 * replaces the list and redraws. getView refills a new or recycled row on each call by looking up
 * its two TextViews again.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.LinkBean;

import java.util.List;

/**
 * A designer's resume entries, title and text, for reading.
 */
public class MvpResumeAdapter extends BaseAdapter {
	private List<LinkBean> list;
	private LayoutInflater inflater;

	public MvpResumeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<LinkBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated with a null parent, so the layout params of the row layout's root
		// are not applied against the list.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mvp_resume_item, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.content)).setText(list.get(position).getContent());
		return convertView;
	}
}
