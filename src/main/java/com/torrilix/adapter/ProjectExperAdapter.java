/*
 * Supplies the rows of a list view showing a resume's project entries, one row per
 * ProjectArrEntity, with dates, name, duty and description. setData switches between full mode
 * (any flag but 1), where each row shows its description and an edit icon, and collapsed mode
 * (flag 1), where getCount reports one row, the description becomes dots and the icon is hidden.
 * Tapping the icon starts MyProjectActivity with that row's fields and position in a Bundle.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilix.activity.MyProjectActivity;
import com.torrilix.activity.R;
import com.torrilix.bean.MyResume;

import java.util.List;

public class ProjectExperAdapter extends BaseAdapter {
	
	private Context context;
	private List<MyResume.ProjectArrEntity> list;
	private String txtcontent;
	/**
	 * Display mode: 1 collapses the list to a single summary row, and any other value shows every
	 * row in full.
	 */
	private int flag = 0;
	
	public ProjectExperAdapter(Context context, List<MyResume.ProjectArrEntity> list){
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// In collapsed mode the count is 1 whatever the list holds, so only position 0 is bound;
		// otherwise a null list counts as zero rows.
		return flag == 1 ?1 :(list == null ? 0 : list.size());
	}
	
	/**
	 * notifyDataSetInvalidated makes the attached list view rebuild its rows, picking up the new
	 * count and the changed description and icon state.
	 */
	public void setData(int flag){
		this.flag = flag;
		notifyDataSetInvalidated();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields the boxed Integer 0 rather than an entity.
		return list == null ? 0 : list.get(position); 
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated only when no recycled view is passed in, and its child views are
		// cached in a ViewHolder tag so that rebinding skips findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.resume_projectexperience_include01, null);
			holder.worktime = (TextView)convertView.findViewById(R.id.worktime);
			holder.company = (TextView)convertView.findViewById(R.id.company);
			holder.jobposition = (TextView)convertView.findViewById(R.id.jobposition);
			holder.studwv = (TextView)convertView.findViewById(R.id.studwv);
			holder.changepen = (ImageView)convertView.findViewById(R.id.changepen);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(flag == 1){
				// Both length branches set the same dotted placeholder, so the description text is
				// not shown in collapsed mode.
				txtcontent= list.get(position).getDescription().replaceAll("<br>", "\n");
				if(txtcontent.length() >=15){
				holder.studwv.setText(".........");
				}else{
					txtcontent= list.get(position).getDescription().replaceAll("<br>", "\n");
					holder.studwv.setText("........."); 
				}
		  holder.changepen.setVisibility(View.INVISIBLE);
		}else{
			holder.changepen.setVisibility(View.VISIBLE);
			// Each <br> tag becomes a newline before display, so "a<br>b" shows as two lines.
			txtcontent= list.get(position).getDescription().replaceAll("<br>", "\n");
			holder.studwv.setText(txtcontent);
		}
		
		// The listener is set again on every bind, replacing the one left from the row this
		// recycled view showed before, so a click reads the entry at the current position.
		holder.changepen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyResume.ProjectArrEntity info=list.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("work_id", info.getPro_id());
					// The position travels as a decimal string, so position 2 is sent as "2".
					bundle.putString("changeOradd", position+"");
					bundle.putString("company_name", info.getName());
					bundle.putString("position", info.getDuty());
					bundle.putString("time_begin", info.getDate_begin());
					bundle.putString("time_end", info.getDate_end());
					bundle.putString("work_content", list.get(position).getDescription().replaceAll("<br>", "\n"));
					intent.setClass(context, MyProjectActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		
		// The begin and end dates are joined with the character 至 between them.
		holder.worktime.setText(list.get(position).getDate_begin() + "至" + list.get(position).getDate_end());
		
		holder.company.setText(list.get(position).getName());
		
		holder.jobposition.setText(list.get(position).getDuty());
		return convertView;
	}
	
	class ViewHolder{
		TextView text;
		TextView worktime;
		TextView company;
		TextView jobposition;
		TextView studwv;
		ImageView changepen;
	}

}
