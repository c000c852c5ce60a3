/*
 * Backs a list of invitation entries. setData swaps the list and asks the view to rebind. getView
 * inflates a row only when no recycled view is given, caches its child views in a ViewHolder
 * stored as the view tag, and fills the image, title and time from the entry at that position.
 * Images load through xUtils BitmapUtils.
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
import com.torrilix.bean.PersonalInvitation;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PersonalInvitation.FindListEntity> list;
	private Context	context;

	public InvitationAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	public void setData(List<PersonalInvitation.FindListEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a list view before
		// setData runs.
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
			convertView = inflater.inflate(R.layout.find_line_fragment_item,
					null);
			holder = new ViewHolder();
			holder.findimage01 = (ImageView) convertView
					.findViewById(R.id.findimage01);
			holder.findtitle = (TextView) convertView
					.findViewById(R.id.findtitle);
			holder.findtime = (TextView) convertView.findViewById(R.id.findp);
			holder.findposition = (TextView) convertView
					.findViewById(R.id.findp);
			holder.findSurplus = (TextView) convertView
					.findViewById(R.id.findSurplus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// A new BitmapUtils is created on every bind; display loads the entry's active image
			// URL into the row's image view.
			BitmapUtils util=new BitmapUtils(context);
			util.display(holder.findimage01, list.get(position).getActive_img());
			holder.findtitle.setText(list.get(position).getTitle());
			// findtime and findposition both resolve to the view with id findp; only findtime is
			// written here, with the entry's active time.
			holder.findtime.setText(list.get(position).getActive_time());
		return convertView;
	}

	class ViewHolder {
		ImageView findimage01;
		TextView findtitle;
		TextView findtime;
		TextView findposition;
		TextView findSurplus;
	}
}
