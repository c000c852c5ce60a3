/*
 * Lists purchased items with a cover loaded by Glide, a title, a price and a purchase time.
 * setData replaces the list and redraws. getView reuses rows and their ViewHolder tags, and every
 * bind starts a fresh Glide load into the cover view, which is why the context is kept.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrilix.activity.R;
import com.torrilix.bean.BuyCooksBean;

import java.util.List;

/**
 * 我的购买记录（课程和服务）
 */
public class MySomBuyCookAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BuyCooksBean> list;
	private Context context;

	public MySomBuyCookAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setData(List<BuyCooksBean> list) {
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
			convertView = inflater.inflate(R.layout.my_buy_cook_item, null);
			holder = new ViewHolder();
			holder.imagecover = (ImageView) convertView.findViewById(R.id.imagecover);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pice = (TextView) convertView.findViewById(R.id.pice);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BuyCooksBean bean = list.get(position);
		// asBitmap loads the cover as a still bitmap. Glide ties each request to its target view,
		// so a reused row's pending load is replaced by the new one.
		Glide.with(context).load(bean.getCover()).asBitmap().into(holder.imagecover);
		holder.title.setText(bean.getTitle());
		// Only the leading sign is added to the price: 99 shows ￥99.
		holder.pice.setText("￥" + bean.getPrice());
		holder.time.setText(bean.getBuy_time());
		return convertView;
	}

	class ViewHolder {
		ImageView imagecover;
		TextView title;
		TextView pice;
		TextView time;
	}
}
