/*
 * Shows FindVideo items from setData as home_course_gallery cells with course name, type and
 * course picture. A ViewHolder kept in the view's tag holds the three views, so recycled cells
 * skip the lookups.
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
import com.torrilix.bean.FindVideo;

import java.util.List;

/**
 * 首页—精选视频画廊
 */
public class HomeSelectVideoListadapter extends BaseAdapter {
	private List<FindVideo> list;
	private Context context;
	private LayoutInflater inflater;

	public HomeSelectVideoListadapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FindVideo> list) {
		this.list = list;
		// Replaces the list reference and redraws; null leaves zero cells.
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
		// Ids are positions, not course ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_course_gallery, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.imagevideof);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getCourse_name());
		holder.type.setText(list.get(position).getType());
		// Each bind builds its own BitmapUtils. Because the cell may be recycled, the picture is
		// set every time, not only when the cell is inflated.
		new BitmapUtils(context).display(holder.imag, list.get(position).getCourse_pic());
		return convertView;
	}

	class ViewHolder {
		ImageView imag;
		TextView title;
		TextView type;
	}
}
