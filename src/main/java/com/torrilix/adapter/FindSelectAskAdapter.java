/*
 * Shows the FindAsk items from setData, each row with a picture, a title and a description. The
 * views are found once per inflated row and kept in a ViewHolder tag. Every bind makes a new
 * BitmapUtils to load the row's picture path.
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
import com.torrilix.bean.FindAsk;

import java.util.List;

/** 发现—精选资讯列表 */
public class FindSelectAskAdapter extends BaseAdapter {
	private List<FindAsk> list;
	private Context context;
	private LayoutInflater inflater;

	public FindSelectAskAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FindAsk> list) {
		this.list = list;
		// Swapping the list redraws at once; null gives zero rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Ids are positions, so they change whenever the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			// Shares the row layout with FindVideoNewListAdapter; newnext stays empty here.
			convertView = inflater.inflate(R.layout.find_new_video_list_item, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.titlename);
			holder.descration = (TextView) convertView.findViewById(R.id.descration);
			// With the holder in the tag, later binds skip the three findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on recycled rows too, so the image view gets the current item's picture path on
		// each bind.
		new BitmapUtils(context).display(holder.imag, list.get(position).getPic_path());
		holder.title.setText(list.get(position).getTitle());
		holder.descration.setText(list.get(position).getDescription());
		return convertView;
	}

	class ViewHolder {
		ImageView imag;
		TextView title;
		TextView descration;
	}
}
