/*
 * Shows the job-category entries given at construction, each as getContent() text in a
 * hop_job_item row.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.HopJob;

import java.util.List;

/**
 * 职位类别列表：每行一个一级类别
 */
public class HopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HopJob.PosEntity> list;

	public HopAdapter(Context context, List<HopJob.PosEntity> list) {
		this.inflater = LayoutInflater.from(context);
		// Kept by reference, so changes the caller makes show after notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is allowed and gives no rows.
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
		// Inflates only when no view is recycled; a reused row just has its text replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hop_job_item, null);
		}
		((TextView) convertView.findViewById(R.id.adapter_text)).setText(list.get(position).getContent());
		return convertView;
	}
}
