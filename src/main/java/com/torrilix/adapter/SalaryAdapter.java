/*
 * Lists salary bands, one text a row, from a list fixed at construction. It reuses the profession
 * list's row layout but marks no choice. A null list yields no rows.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.HopSalary;

import java.util.List;

/**
 * 期望薪资列表：每行一个薪资档
 */
public class SalaryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<HopSalary.SalaryEntity> list;

	public SalaryAdapter(Context context, List<HopSalary.SalaryEntity> list) {
		this.inflater = LayoutInflater.from(context);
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
		// Each bind looks up the text view again and sets its content.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hop_job_item, null);
		}
		((TextView) convertView.findViewById(R.id.adapter_text)).setText(list.get(position).getContent());
		return convertView;
	}
}
