/*
 * Fills the rows of the follow list from GuanZhuMvp records: name, profession and city as text,
 * and the head photo loaded through one BitmapUtils shared by all rows. setData replaces the list
 * and redraws. With no list the count is zero.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;
import com.torrilix.bean.GuanZhuMvp;

import java.util.List;

/**
 * The designers that the user follows: photo, name, profession and city.
 */
public class MyGuanZhuMvpAdapter extends BaseAdapter {
	private List<GuanZhuMvp> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public MyGuanZhuMvpAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
	}

	public void setData(List<GuanZhuMvp> list) {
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
		// With no holder, the four views are looked up again on every bind, whether the row is new
		// or reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mvp_frg_list_item, null);
		}
		GuanZhuMvp mvp = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(mvp.getName());
		((TextView) convertView.findViewById(R.id.major)).setText(mvp.getProfession());
		((TextView) convertView.findViewById(R.id.city)).setText(mvp.getCity());
		utils.display((ImageView) convertView.findViewById(R.id.handimage), mvp.getHead_photo());
		return convertView;
	}
}
