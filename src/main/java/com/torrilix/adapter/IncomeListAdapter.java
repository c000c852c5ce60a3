/*
 * Shows IncomeBean records from setData as record_list_item rows with title, add time and fee
 * followed by 元. Before setData the list is null and getCount gives zero rows.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.IncomeBean;

import java.util.List;

/**
 * Records of the wallet: income (IncomeActivity) or spending and income (ConsumeDetailsActivity).
 */
public class IncomeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<IncomeBean> list;

	public IncomeListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Keeps the list itself: the screens clear it before they load another kind. */
	public void setData(List<IncomeBean> list) {
		this.list = list;
		// Redraws at once; later edits to the same list need notifyDataSetChanged.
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
		// Recycled rows are reused, with all three texts overwritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_list_item, null);
		}
		// The fee is joined to 元 as is, so a fee of 12.5 shows "12.5元", with no formatting or
		// rounding.
		IncomeBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(bean.getAdd_time());
		((TextView) convertView.findViewById(R.id.content)).setText(bean.getFee() + "元");
		return convertView;
	}
}
