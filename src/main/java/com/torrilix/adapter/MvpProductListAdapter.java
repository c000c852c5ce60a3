/*
 * Binds product records to grid cells. setData swaps in the list and redraws, and getCount reports
 * zero until then. getView fills each cell with its cover, title, like count and collection count.
 * Cells are recycled, and a ViewHolder kept in each cell's tag saves the four view lookups on
 * reuse.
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
import com.torrilix.bean.MvpProduct;

import java.util.List;

/**
 * A designer's works in a grid: cover, title, likes and collections.
 */
public class MvpProductListAdapter extends BaseAdapter {
	private List<MvpProduct> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public MvpProductListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
	}

	public void setData(List<MvpProduct> list) {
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
		// A new cell has its views looked up once and parked in the tag; the else branch reads
		// them back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mvp_product_list_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.zan = (TextView) convertView.findViewById(R.id.zanmun);
			holder.collect = (TextView) convertView.findViewById(R.id.collect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MvpProduct product = list.get(position);
		holder.title.setText(product.getPro_title());
		holder.zan.setText(product.getZan_nums());
		holder.collect.setText(product.getCollect_num());
		utils.display(holder.image, product.getPro_img());
		return convertView;
	}

	/**
	 * Holds the four child views of one cell, found once when the cell is inflated.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView zan;
		TextView collect;
	}
}
