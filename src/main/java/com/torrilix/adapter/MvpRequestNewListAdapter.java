/*
 * Lists services as a cover image, title, price and sales count. The row count is kept in num,
 * which may be lower than the list size. setData stores the list and sets num to its size, after
 * which setCount can cap the rows shown. getView binds each row through a cached ViewHolder and
 * loads covers with Glide.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.activity.R;
import com.torrilix.bean.Services;

import java.util.List;

public class MvpRequestNewListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Services> list;
	 protected int num = 0;
	 private Context context;
	 private DisplayImageOptions options;
	 private ImageLoader imageLoader;
	

	public MvpRequestNewListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	public void setData(List<Services> list) {
		this.list = list;
		// setData needs a non-null list, because size() is read here.
		num=list.size();
		notifyDataSetChanged();
	}
	/**
	 * This does not call notifyDataSetChanged, so the new count appears only at the next refresh.
	 * For example, after setData with 5 items, setCount(2) followed by a refresh shows 2 rows. A
	 * num above the list size makes getView read past the end of the list.
	 */
	public void setCount(int num){
		this.num=num;
	}

	@Override
	public int getCount() {
		// Once a list is set, the row count comes from num, not from list.size().
		return list != null ? num : 0;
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
		ViewHolder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mvp_fuwu_new_list_item,null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.pice = (TextView) convertView
					.findViewById(R.id.pice);
			holder.num = (TextView) convertView.findViewById(R.id.buynum);
			holder.imagecover = (ImageView) convertView.findViewById(R.id.imagecover);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
			// Binding is skipped when the list is empty, which can happen if setCount left num
			// above zero.
			if(list.size()>0){
			Glide.with(context)  
			.load(list.get(position).getCover()).asBitmap()
			.into(holder.imagecover);
			holder.title.setText(list.get(position).getTitle());
			// A price of 99 shows as "￥99", and nums of 12 shows as "已售12".
			holder.pice.setText("￥"+list.get(position).getPrice());
			holder.num.setText("已售"+list.get(position).getNums());
			}
		return convertView;
	}

	class ViewHolder{
		TextView title;
		TextView pice;
		TextView num;
		ImageView imagecover;
	}
}
