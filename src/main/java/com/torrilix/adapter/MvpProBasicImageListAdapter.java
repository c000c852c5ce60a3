/*
 * Lists picture records and loads each row's image by its file path through one xUtils
 * BitmapUtils. The caller hands in the list with setData, which refreshes the view. Until then the
 * count is zero.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;
import com.torrilix.bean.MvpProImage;

import java.util.List;

/**
 * The pictures of one work, one full-width picture a row.
 */
public class MvpProBasicImageListAdapter extends BaseAdapter {
	private List<MvpProImage> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public MvpProBasicImageListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
	}

	public void setData(List<MvpProImage> list) {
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
		// A recycled row is reused as it is. The picture is set again on every call, so no per-row
		// state is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mvp_pro_image_item, null);
		}
		utils.display((ImageView) convertView.findViewById(R.id.image), list.get(position).getFile_path());
		return convertView;
	}
}
