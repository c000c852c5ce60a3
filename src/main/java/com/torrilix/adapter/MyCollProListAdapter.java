/*
 * Shows the user's collected works as grid cells of picture and title. setData swaps the list and
 * redraws. getView inflates or reuses a cell through a ViewHolder tag, then loads the cover with a
 * BitmapUtils built for that call and sets the title.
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
import com.torrilix.bean.CollectProductBean;

import java.util.List;

/** 我的收藏—作品网格 */
public class MyCollProListAdapter extends BaseAdapter {
	private List<CollectProductBean> list;
	private Context context;
	private LayoutInflater inflater;

	public MyCollProListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<CollectProductBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			// Shares the grid cell of the works grids; only the picture and title are used.
			convertView = inflater.inflate(R.layout.product_grid_item, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.titlename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new BitmapUtils is built on every bind from the context kept at construction; this is
		// the only use of the context field.
		new BitmapUtils(context).display(holder.imag, list.get(position).getPro_img());
		holder.title.setText(list.get(position).getPro_title());
		return convertView;
	}

	/**
	 * Holds only the two views this list fills; the other views in the shared layout stay as
	 * inflated.
	 */
	class ViewHolder {
		ImageView imag;
		TextView title;
	}
}
