/*
 * Shows the comments from setData as comment_list_item rows with the writer's header photo, a name
 * line and the text. A ViewHolder in the view's tag saves the lookups on recycled rows. One
 * BitmapUtils, made with the adapter, loads every photo.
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
import com.torrilix.bean.CommentData;

import java.util.List;

/**
 * Comment rows: the writer's photo and name, the name answered by a reply, and the text.
 */
public class CommentListAdapter extends BaseAdapter {
	private List<CommentData> list;
	private LayoutInflater inflater;
	private BitmapUtils utils;

	public CommentListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		utils = new BitmapUtils(context);
	}

	public void setData(List<CommentData> list) {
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
			convertView = inflater.inflate(R.layout.comment_list_item, null);
			holder = new ViewHolder();
			holder.hand = (ImageView) convertView.findViewById(R.id.handimage);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			// The holder goes into the tag so the else branch can take it back without searching
			// the view again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentData data = list.get(position);
		// A null or empty reply name shows the writer's name alone. Otherwise writer A answering B
		// reads "A 回复 B".
		String reply = data.getReply_name();
		holder.name.setText(reply == null || reply.length() == 0 ? data.getName()
				: data.getName() + " 回复 " + reply);
		holder.content.setText(data.getContent());
		// Runs on every bind, recycled rows included, so the image view always gets the current
		// comment's photo path.
		utils.display(holder.hand, data.getHeader_photo());
		return convertView;
	}

	class ViewHolder {
		ImageView hand;
		TextView name;
		TextView content;
	}
}
