/*
 * Lists a resume's education entries, one row per EducationArrEntity, with the date range, college
 * and degree, and major. Each row's edit icon starts MyStudyExperActivity with the entry's id,
 * fields and position packed into a Bundle under string keys. The adapter keeps the list reference
 * it was built with and has no method to replace it.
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

import com.torrilix.activity.MyStudyExperActivity;
import com.torrilix.activity.R;
import com.torrilix.bean.MyResume;

import java.util.List;

public class StudyExperAdapter extends BaseAdapter {
	
	private Context context;
	private List<MyResume.EducationArrEntity> list;
	
	public  StudyExperAdapter(Context context, List<MyResume.EducationArrEntity> list){
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields the boxed Integer 0 rather than an entity.
		return list == null ? 0 : list.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated only when no recycled view is passed in, and its views are cached
		// in the tag for later binds.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.resume_studyexperience_include01, null);
			holder.stutime = (TextView)convertView.findViewById(R.id.stutime);
			holder.univ = (TextView)convertView.findViewById(R.id.univ);
			holder.dpa = (TextView)convertView.findViewById(R.id.dpa);
			holder.changepen = (ImageView)convertView.findViewById(R.id.changepen);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The dates are joined with 至, so a begin of 2010 and an end of 2014 show as "2010至2014".
		holder.stutime.setText(list.get(position).getEdu_date_begin() + "至" + list.get(position).getEdu_date_end());
		
		// The college name and the degree are separated by two spaces.
		holder.univ.setText(list.get(position).getCollege_name() + "  " + list.get(position).getDegree());
		
		holder.dpa.setText(list.get(position).getMajor());
		
		// The listener is set again on every bind, so a recycled view's click always refers to the
		// entry at the current position.
		holder.changepen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyResume.EducationArrEntity info = list.get(position);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("edu_id", info.getId());
				// The position is passed as a decimal string under changeOradd, so position 0 is
				// sent as "0".
				bundle.putString("changeOradd", position+"");
				bundle.putString("collegeName", info.getCollege_name());
				bundle.putString("major", info.getMajor());
				bundle.putString("degree", info.getDegree());
				bundle.putString("dateBegin", info.getEdu_date_begin());
				bundle.putString("dateEnd", info.getEdu_date_end());
				intent.setClass(context, MyStudyExperActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView stutime;
		TextView univ;
		TextView dpa;
		ImageView changepen;
	}

}
