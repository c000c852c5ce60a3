/*
 * Shows newest-video course entries (FindVideoNewCourseList) as rows with a cover, name,
 * description and an update line. setData replaces the list, refreshes the view and prints the
 * list to standard output. Covers load through a BitmapUtils created on each bind, with no tag
 * check, so every bind requests the image again.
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
import com.torrilix.bean.FindVideoNewCourseList;

import java.util.List;

/** 首页—发现页—最新视频栏目 新视频列表 */
public class FindVideoNewListAdapter extends BaseAdapter{
	private List<FindVideoNewCourseList> list ;
	private Context context ;
	private LayoutInflater inflater;
	
	public FindVideoNewListAdapter(Context context) {
		this.context = context ;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<FindVideoNewCourseList> list) {
		this.list = list ;
		notifyDataSetChanged();
		System.out.println("------adapter    "+list);
	}
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null ;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.find_new_video_list_item, null);
			holder = new ViewHolder();
			holder.imag = (ImageView)convertView.findViewById(R.id.image);
			holder.title = (TextView)convertView.findViewById(R.id.titlename);
			holder.descration  = (TextView)convertView.findViewById(R.id.descration);
			holder.newnext =(TextView)convertView.findViewById(R.id.newnext);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		BitmapUtils  util = new BitmapUtils(context);
		util.display(holder.imag, list.get(position).getCourse_pic());
		holder.title.setText(list.get(position).getCourse_name());
		holder.descration.setText(list.get(position).getCourse_description());
		// The update line joins the prefix 更新至课时, the section count, two spaces and the type text.
		// For example, secnum 12 and type text "A" give "更新至课时12  A". A null value is printed as
		// "null".
		holder.newnext.setText("更新至课时"+  list.get(position).getSecnum()+"  "+
				list.get(position).getVc_type_str());
		return convertView;
	}
	class ViewHolder{
		ImageView imag ;
		TextView title ;
		TextView descration;
		TextView newnext;
	}

}
