/*
 * Shows a list of LinkBean entries as rows, each with the entry's URL as text and its image loaded
 * by xUtils BitmapUtils. Callers pass the list through setData, which also refreshes the view.
 * Until then the count is zero and nothing is drawn. Rows are recycled through a ViewHolder stored
 * as the row view's tag.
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
import com.torrilix.bean.LinkBean;

import java.util.List;

public class AddLinkAdapter extends BaseAdapter{
	private List<LinkBean> list;
	private LayoutInflater inflater;
	private Context context;
	public AddLinkAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	public void setData(List<LinkBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_link_item, null);
			holder = new ViewHolder();
			holder.linktv = (TextView)convertView.findViewById(R.id.linktv);
			holder.delbg = (ImageView)convertView.findViewById(R.id.delbg);
			holder.tagimage = (ImageView)convertView.findViewById(R.id.tagimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still shows the previous entry, so the text and the image are both set
		// again on every bind.
		holder.linktv.setText(list.get(position).getUrl());
		// A new BitmapUtils is created on each bind and asked to load the entry's image URL into
		// tagimage.
		BitmapUtils utils = new  BitmapUtils(context);
		utils.display(holder.tagimage, list.get(position).getImg());
		return convertView;
	}
	class ViewHolder{
		TextView linktv ;
		ImageView delbg ;
		ImageView tagimage ;
	}
}
