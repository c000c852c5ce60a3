/*
 * Lists filter kinds as plain strings and colours the chosen one. setData replaces the list and
 * redraws. setClickNum only records the index, so the caller must refresh for the colour to move.
 * clickNum starts at 0, so the first kind is marked before any choice is made.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;

import java.util.List;

/**
 * The kinds a wallet list can be filtered by; the chosen one is marked.
 */
public class SelcctIncomeTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<String> list;
	private int clickNum = 0;

	public SelcctIncomeTypeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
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
			convertView = inflater.inflate(R.layout.select_income_type_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		tv.setText(list.get(position));
		// Both colours are set on every bind: with clickNum 1, row 1 takes title_bg_color and the
		// other rows take basic_msg_bg.
		tv.setTextColor(context.getResources().getColor(position == clickNum ? R.color.title_bg_color : R.color.basic_msg_bg));
		return convertView;
	}
}
