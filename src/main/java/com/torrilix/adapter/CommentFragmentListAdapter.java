/*
 * Shows the MsgBean items given through setData as record_list_item rows with title, add time and
 * content. IncomeListAdapter and MessageCenterSystemAdapter fill the same three fields of that
 * layout.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.bean.MsgBean;

import java.util.List;

/**
 * The comments and likes others gave the user's works (CommentsFragment, ZansFragment).
 */
public class CommentFragmentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MsgBean> list;

	public CommentFragmentListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<MsgBean> list) {
		this.list = list;
		// Keeps the caller's list and redraws at once; a null list gives zero rows through
		// getCount.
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
		// A row is inflated once and then recycled, and all three fields are set on every bind, so
		// no old text survives.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.record_list_item, null);
		}
		MsgBean msg = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(msg.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(msg.getAdd_time());
		((TextView) convertView.findViewById(R.id.content)).setText(msg.getContent());
		return convertView;
	}
}
