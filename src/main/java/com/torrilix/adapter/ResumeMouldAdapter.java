/*
 * Shows resume templates as rows of an image and a nickname, with a check mark on at most one of
 * them. setData stores the chosen position and redraws, and getView makes the mark visible only on
 * the row whose position equals it.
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
import com.torrilix.bean.ResumeMould;

import java.util.List;

public class ResumeMouldAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ResumeMould> list;
	private Context context;
	/**
	 * The initial 10000 matches no position in a list with fewer items, so no row is marked until
	 * setData is called.
	 */
	private int choose = 10000; 
	

	public ResumeMouldAdapter(List<ResumeMould> list, Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setData(int choosed) {
		choose = choosed;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_resume_mould, null);
			holder = new ViewHolder();
			holder.imag = (ImageView) convertView.findViewById(R.id.image);
			holder.choosed =  (ImageView) convertView.findViewById(R.id.choosed);
			holder.title = (TextView) convertView.findViewById(R.id.titlename);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BitmapUtils util = new BitmapUtils(context);
		// Automatic rotation is turned off, so this loader does not rotate the template images.
		util.configDefaultAutoRotation(false);
		util.display(holder.imag, list.get(position).getImg());
		holder.title.setText(list.get(position).getNickname());
		// Both branches set the visibility, so a recycled view never keeps the mark from the row
		// it showed before.
		if(choose == position){
			holder.choosed.setVisibility(View.VISIBLE);
		}else{
			holder.choosed.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView choosed;
		ImageView imag;
		TextView title;

	}
}
