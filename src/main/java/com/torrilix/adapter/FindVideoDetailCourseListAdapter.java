/*
 * Shows the course sections passed in at construction as find_video_course_item rows with section
 * title and duration, found once through a ViewHolder tag. The position set with
 * setSelectedPosition gets main_tab_color title text. The setter does not redraw, so callers
 * refresh with notifyDataSetChanged.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.FindVideoInfo;

import java.util.List;

/** 视频详情—课程目录，正在播放的一节高亮 */
public class FindVideoDetailCourseListAdapter extends BaseAdapter {
	private List<FindVideoInfo.CourseSectionEntity> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 means no section is marked.
	 */
	private int selectedPosition = -1;

	public FindVideoDetailCourseListAdapter(Context context, List<FindVideoInfo.CourseSectionEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// A null list shows an empty catalogue.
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
			convertView = inflater.inflate(R.layout.find_video_course_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.titlename);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(list.get(position).getSec_title());
		holder.time.setText(list.get(position).getDuration());
		// The colour is set in both branches, so a recycled row that was marked goes back to
		// pic_title_color. Example: selectedPosition 3 colours only the fourth section's title.
		holder.title.setTextColor(context.getResources().getColor(
				position == selectedPosition ? R.color.main_tab_color : R.color.pic_title_color));
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
	}
}
