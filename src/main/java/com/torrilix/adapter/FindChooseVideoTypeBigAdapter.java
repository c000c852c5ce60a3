/*
 * Shows first-level video categories by name in find_video_type_item rows. setSelectedPosition
 * stores one highlighted position; the setter does not redraw, so the change shows after
 * notifyDataSetChanged.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.Screen;

import java.util.List;

/** 发现—学习视频—分类对话框 一级分类，选中的一项高亮 */
public class FindChooseVideoTypeBigAdapter extends BaseAdapter {
	private List<Screen.VideoEntity> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 matches no row, so nothing is highlighted at first.
	 */
	private int selectedPosition = -1;

	public FindChooseVideoTypeBigAdapter(Context context, List<Screen.VideoEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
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
			convertView = inflater.inflate(R.layout.find_video_type_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(list.get(position).getName());
		// Text colour and background are set on every bind, so a recycled row that was highlighted
		// gets reset. Example: with selected 1, row 1 gets text_bg_color text on main_tab_color,
		// and the other rows get pic_title_color on find_join_color.
		boolean selected = position == selectedPosition;
		name.setTextColor(context.getResources().getColor(selected ? R.color.text_bg_color : R.color.pic_title_color));
		name.setBackgroundResource(selected ? R.color.main_tab_color : R.color.find_join_color);
		return convertView;
	}
}
