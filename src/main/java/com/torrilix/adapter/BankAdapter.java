/*
 * Shows a list of BankCard passed in at construction, one select_income_type_item row per card,
 * with getInfo() in its TextView. The list is held by reference, so the caller's changes appear
 * after notifyDataSetChanged.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.BankCard;

import java.util.List;

/**
 * The cards a withdrawal can go to (TakeMoneyActivity's drop-down).
 */
public class BankAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BankCard> list;

	public BankAdapter(Context context, List<BankCard> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it directly.
		return list.size();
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
		// Inflates only when nothing is recycled; a reused row just has its text overwritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_income_type_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv)).setText(list.get(position).getInfo());
		return convertView;
	}
}
