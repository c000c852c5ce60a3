/*
 * Shows the CityDetail list given at construction, one activity_city_grid cell per city with its
 * name in citytv. A null list gives zero cells.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.CityDetail;

import java.util.List;

/**
 * 城市列表：所选省份下的城市
 */
public class CityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CityDetail> list;

	public CityAdapter(Context context, List<CityDetail> list) {
		this.inflater = LayoutInflater.from(context);
		// Kept by reference: edits the caller makes show once notifyDataSetChanged is called.
		this.list = list;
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
		// CitySelectorAdapter uses the same activity_city_grid layout for provinces, so a recycled
		// cell only needs its text replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_city_grid, null);
		}
		((TextView) convertView.findViewById(R.id.citytv)).setText(list.get(position).getCity_name());
		return convertView;
	}
}
