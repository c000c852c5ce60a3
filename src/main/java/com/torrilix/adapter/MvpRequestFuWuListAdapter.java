/*
 * Lists purchasable services with title, price and buyer count, and marks at most one row as
 * selected. setData swaps the list and setClickNum records the chosen position. Both call
 * notifyDataSetChanged, so getView redraws the marker from selectedPosition.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.Services;

import java.util.List;

public class MvpRequestFuWuListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Services> list;
	/**
	 * -1 matches no position, so no row is marked until setClickNum is called.
	 */
	private int selectedPosition = -1;
	private Context context;

	public MvpRequestFuWuListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	public void setData(List<Services> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	public void setClickNum(int position){
		this.selectedPosition=position;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
			// A new row is inflated on every call and convertView is ignored. Each bind therefore
			// sets every field again, and the holder tag is never read back.
			convertView = inflater.inflate(R.layout.mvp_fuwu_list_item,null);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pice = (TextView) convertView
					.findViewById(R.id.pice);
			holder.num = (TextView) convertView.findViewById(R.id.buynum);
			holder.change = (ImageView) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		
		
			// Only the row equal to selectedPosition shows the marker. INVISIBLE rather than GONE
			// keeps the row layout the same either way.
			if (selectedPosition == position) {
				holder.change.setVisibility(View.VISIBLE);
			} else {
				holder.change.setVisibility(View.INVISIBLE);
			}
			
			
			holder.title.setText(list.get(position).getTitle());
			// A price of 99 displays as "99元" and nums of 12 displays as "12人购买".
			holder.pice.setText(list.get(position).getPrice()+"元");
			holder.num.setText(list.get(position).getNums()+"人购买");
			
			
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView pice;
		TextView num;
		ImageView change;
	}
}
