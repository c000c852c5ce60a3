/*
 * Lists collected courses with a cover, a name, the total lesson count and the lessons studied.
 * setData swaps the list and redraws. getView reuses rows through a ViewHolder tag, builds a
 * BitmapUtils from the stored context for each cover, and frames both counts with Chinese text.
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
import com.torrilix.bean.VideoCollection;

import java.util.List;

/** 我的学习—收藏的课程 */
public class PersonalVideoCollectionAdapter extends BaseAdapter {
	private List<VideoCollection> list;
	private Context context;
	private LayoutInflater inflater;

	public PersonalVideoCollectionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<VideoCollection> list) {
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
			// Shares the row layout with FindVideoNewListAdapter.
			convertView = inflater.inflate(R.layout.find_new_video_list_item, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.titlename);
			holder.count = (TextView) convertView.findViewById(R.id.descration);
			holder.study = (TextView) convertView.findViewById(R.id.newnext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoCollection v = list.get(position);
		new BitmapUtils(context).display(holder.imag, v.getCourse_pic());
		holder.title.setText(v.getCourse_name());
		// The counts are joined into phrases: a course_count of 12 shows 共12课时, and a study_count
		// of 3 shows 已学3课时.
		holder.count.setText("共" + v.getCourse_count() + "课时");
		holder.study.setText("已学" + v.getStudy_count() + "课时");
		return convertView;
	}

	/**
	 * The field names follow the shared layout's ids: descration holds the total and newnext holds
	 * the studied count.
	 */
	class ViewHolder {
		ImageView imag;
		TextView title;
		TextView count;
		TextView study;
	}
}
