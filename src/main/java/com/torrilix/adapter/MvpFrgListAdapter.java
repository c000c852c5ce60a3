/*
 * Shows MvpBean items from setData as mvp_frg_list_item rows with head photo, name, profession and
 * city. A ViewHolder in the view's tag caches the four views. One BitmapUtils, made in the
 * constructor, loads every photo.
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
import com.torrilix.bean.MvpBean;

import java.util.List;

/**
 * The designer list of the designers tab: photo, name, profession and city of each designer or
 * organization.
 */
public class MvpFrgListAdapter extends BaseAdapter {
	private List<MvpBean> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public MvpFrgListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
	}

	public void setData(List<MvpBean> list) {
		// Only swaps the reference and, unlike the other setData methods here, does not notify.
		// The list shows the new data once notifyDataSetChanged is called.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mvp_frg_list_item, null);
			holder = new ViewHolder();
			holder.hand = (ImageView) convertView.findViewById(R.id.handimage);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.profession = (TextView) convertView.findViewById(R.id.major);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three texts are overwritten on each bind, clearing what a recycled row showed.
		MvpBean mvp = list.get(position);
		holder.name.setText(mvp.getName());
		holder.profession.setText(mvp.getProfession());
		holder.city.setText(mvp.getCity());
		// Set on every bind, so a recycled row shows the current designer's photo path.
		utils.display(holder.hand, mvp.getHead_photo());
		return convertView;
	}

	class ViewHolder {
		ImageView hand;
		TextView name;
		TextView profession;
		TextView city;
	}
}
