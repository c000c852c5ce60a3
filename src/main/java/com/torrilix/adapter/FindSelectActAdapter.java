/*
 * Shows selected-activity entries (FindAct) in the same row layout as the recommended-activity
 * list: image, title, time, city and a status text. The status text is the entry's dis field as it
 * stands. Whether that text equals "已结束" decides both the clock icon and the status colour. Images
 * load through a BitmapUtils created on each bind.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;
import com.torrilix.bean.FindAct;

import java.util.List;

/** 严选活动listview适配器 */
public class FindSelectActAdapter extends BaseAdapter{
	private List<FindAct> list;
	private LayoutInflater inflater;
	private Context context;
	public FindSelectActAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setData(List<FindAct> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null?list.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.find_line_fragment_item, null);
			holder = new ViewHolder();
			holder.findimage01 = (ImageView)convertView.findViewById(R.id.findimage01);
			// timeimage is kept as findimage02 so that its background can follow the ended state
			// below.
			holder.findimage02 = (ImageView)convertView.findViewById(R.id.timeimage);
			holder.findtitle = (TextView)convertView.findViewById(R.id.findtitle);
			holder.findtime = (TextView)convertView.findViewById(R.id.findp);
			holder.findposition = (TextView)convertView.findViewById(R.id.findp);
			holder.findSurplus = (TextView)convertView.findViewById(R.id.findSurplus);
			holder.findt = (TextView)convertView.findViewById(R.id.findt);
			convertView.setTag(holder);		
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		BitmapUtils  util = new BitmapUtils(context);
		util.display(holder.findimage01, list.get(position).getActive_img());
		holder.findtitle.setText(list.get(position).getTitle());
		holder.findtime.setText(list.get(position).getActive_time());
		holder.findt.setText(list.get(position).getCity());
		holder.findSurplus.setText(list.get(position).getDis());
		// Only an exact match on "已结束" gives icon ic_find_time01 with grey #8e9394; any other
		// text, empty included, gives ic_find_time02 with green #8aec54. Both branches set the
		// icon and the colour, so nothing carries over from a recycled row. A null dis throws on
		// equals.
		boolean ended = list.get(position).getDis().equals("已结束");
		if(ended){
			holder.findimage02.setBackgroundResource(R.drawable.ic_find_time01);
			holder.findSurplus.setTextColor(Color.parseColor("#8e9394"));
		}else{
			holder.findimage02.setBackgroundResource(R.drawable.ic_find_time02);
			holder.findSurplus.setTextColor(Color.parseColor("#8aec54"));
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView findimage01 ;
		ImageView findimage02 ;
		TextView findtitle;
		TextView findtime;
		TextView findposition;
		TextView findSurplus;
		TextView findt;
	}

}
