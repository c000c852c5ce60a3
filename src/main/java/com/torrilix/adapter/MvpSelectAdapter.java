/*
 * Lists profession entries for choosing one from a list given once at construction. setPosition
 * marks a row and redraws, so that only that row's text takes the highlight colour. position
 * starts at -1, which no row matches, so nothing is highlighted until setPosition is called.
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
 * Profession choices; the row at the given position (the current choice) shows in the title colour.
 */
public class MvpSelectAdapter extends BaseAdapter {
	private List<HopJob.PosEntity> list;
	private LayoutInflater inflater;
	private Context context;
	private int position = -1;

	public MvpSelectAdapter(Context context, List<HopJob.PosEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setPosition(int position) {
		this.position = position;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hop_job_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.adapter_text);
		text.setText(list.get(position).getContent());
		// The colour is set on every bind, both ways, so a recycled row that was highlighted loses
		// it. Example: after setPosition(2), row 2 gets title_bg_color and rows 0, 1 and 3 get
		// message_titile_color.
		text.setTextColor(context.getResources().getColor(
				position == this.position ? R.color.title_bg_color : R.color.message_titile_color));
		return convertView;
	}
}
