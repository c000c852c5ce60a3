/*
 * Lists a resume's work-experience entries with time range, company, position and work content.
 * setData switches between full mode, where each row shows its content and an edit icon that opens
 * MyWorkExperActivity with the entry's fields, and collapsed mode (flag 1), where at most one row
 * appears, the content becomes dots and the icon is hidden. The mode change goes through
 * notifyDataSetChanged, so the attached list recounts and rebinds its rows.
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

import com.torrilix.activity.MyWorkExperActivity;
import com.torrilix.activity.R;
import com.torrilix.bean.MyResume;

import java.util.List;

public class WorkExperAdpter extends BaseAdapter {
	
	private Context context;
	private List<MyResume.WorkExpcArrEntity> list;
	private String txtcontent;
	/**
	 * Display mode: 1 collapses the list, and any other value shows every row in full.
	 */
	private int flag = 0;

	public WorkExperAdpter(Context context, List<MyResume.WorkExpcArrEntity> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Collapsed mode reports at most one row, and none when the list is empty.
		return list == null ? 0 : (flag == 1 ? Math.min(1, list.size()) : list.size());
	}
	
	/**
	 * notifyDataSetChanged makes the list call getCount again, so switching to flag 1 shrinks a
	 * three-row list to one row.
	 */
	public void setData(int flag){
		this.flag = flag;
		notifyDataSetChanged();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.resume_workexperience_include01, null);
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
			// With an empty list getCount reports zero rows, and this check also keeps the
			// collapsed path from indexing into it.
			if( !list.isEmpty()){
				txtcontent = list.get(position).getWork_content().replaceAll("<br>", "\n");
				// Both length branches set the same dotted placeholder, so the work content text
				// is not shown in collapsed mode.
				if(txtcontent.length() >=15){
				holder.studwv.setText(".........");
				}else{
					txtcontent = list.get(position).getWork_content().replaceAll("<br>", "\n");
					holder.studwv.setText("........."); 
				}
			}
			holder.changepen.setVisibility(View.INVISIBLE);
		}else{
			holder.changepen.setVisibility(View.VISIBLE);
			// Each <br> tag becomes a newline, so multi-line content shows as separate lines.
			txtcontent = list.get(position).getWork_content().replaceAll("<br>", "\n");
			holder.studwv.setText(txtcontent);
		}
		
		// The listener is replaced on each bind, so a recycled row opens the entry at its current
		// position.
		holder.changepen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyResume.WorkExpcArrEntity info=list.get(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("work_id", info.getId());
				bundle.putString("changeOradd", position+"");
				bundle.putString("company_name", info.getCompany_name());
				bundle.putString("position", info.getPosition());
				bundle.putString("time_begin", info.getWork_time_begin());
				bundle.putString("time_end", info.getWork_time_end());
				// The content is passed with <br> already turned into newlines, in the same form
				// the row displays.
				bundle.putString("work_content", list.get(position).getWork_content().replaceAll("<br>", "\n"));
				intent.setClass(context, MyWorkExperActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// The begin and end times are joined with the character 至 between them.
		holder.worktime.setText(list.get(position).getWork_time_begin() + "至" +list.get(position).getWork_time_end());
		
		holder.company.setText(list.get(position).getCompany_name());
		
		holder.jobposition.setText(list.get(position).getPosition());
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
