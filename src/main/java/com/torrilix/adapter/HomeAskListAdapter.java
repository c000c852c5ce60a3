/*
 * Shows FindAsk items from setData in home_ask_item rows with title and picture. It reads the same
 * bean as FindSelectAskAdapter but leaves out the description.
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

/**
 * 首页—经典问答
 */
public class HomeAskListAdapter extends BaseAdapter {
	private List<FindAsk> list;
	private Context context;
	private LayoutInflater inflater;

	public HomeAskListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FindAsk> list) {
		this.list = list;
		// Redraws as soon as the list is set; a null list gives zero rows.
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
		// Views are looked up only when a row is inflated; recycled rows take them from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_ask_item, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getTitle());
		// A new BitmapUtils is built on every bind and loads the item's picture path into the
		// image view, which may be recycled.
		new BitmapUtils(context).display(holder.imag, list.get(position).getPic_path());
		return convertView;
	}

	class ViewHolder {
		ImageView imag;
		TextView title;
	}
}
