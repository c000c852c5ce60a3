/*
 * Shows provinces by getState() in activity_city_grid cells and gives one position a different
 * background. The caller marks the position with setSelectedPosition. The setter does not redraw,
 * so the mark appears on the next notifyDataSetChanged.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.CityProvince;

import java.util.List;

/**
 * 省份列表：选中的省份换底色
 */
public class CitySelectorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CityProvince> list;
	/**
	 * -1 matches no row, so nothing is marked until a position is set.
	 */
	private int selectedPosition = -1;

	public CitySelectorAdapter(Context context, List<CityProvince> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = inflater.inflate(R.layout.activity_city_grid, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.citytv);
		tv.setText(list.get(position).getState());
		// Both branches set a background, so a recycled cell that was marked gets reset. Example:
		// with selected 2 and rows 0 to 4, only row 2 gets find_join_color.
		tv.setBackgroundResource(position == selectedPosition ? R.color.find_join_color : R.color.text_bg_color);
		return convertView;
	}
}
