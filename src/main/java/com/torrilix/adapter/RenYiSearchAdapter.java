/*
 * Shows job search results, each row with company, position, salary range, a
 * city/experience/degree line, date, logo and a send-resume button. The list arrives through
 * setData, and the user id is read once from the "config" preferences in the constructor. Tapping
 * the button on a row not yet marked delivered posts user_id and the row's pid through
 * HttpUtil.getdataPost. On a "1" result the callback sets the entity's hasDelive flag, so later
 * binds show the row as delivered.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.bean.PersonalSeach;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RenYiSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PersonalSeach.IvtListEntity> list;
	private Context context;
	private SharedPreferences sp;
	/**
	 * Read once at construction, so an id stored afterwards is not seen by this adapter; it is the
	 * empty string when none is stored.
	 */
	private String uid;

	public RenYiSearchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		uid = sp.getString("userId", "");
	}

	/**
	 * The adapter keeps the caller's list reference and redraws at once; getCount treats a null
	 * list as empty.
	 */
	public void setData(List<PersonalSeach.IvtListEntity> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_search_item, null);
			holder = new ViewHolder();
			holder.pname = (TextView) convertView.findViewById(R.id.jobposition);
			holder.name = (TextView) convertView.findViewById(R.id.company);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.work_city = (TextView) convertView
					.findViewById(R.id.position);
			holder.pub_date = (TextView) convertView.findViewById(R.id.time);
			holder.firstor = (ImageView) convertView
					.findViewById(R.id.imagelogo);
			holder.toudi = (TextView) convertView.findViewById(R.id.toudi);
			holder.dstatu = (TextView) convertView.findViewById(R.id.dstatu);
			holder.toujirel = (RelativeLayout) convertView.findViewById(R.id.toujirel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getBname());
		holder.pname.setText(list.get(position).getPname());
		holder.pub_date.setText(list.get(position).getIvt_date());
		// The salary shows as begin-dash-end followed by K, so 8 and 12 give "8-12K".
		holder.salary.setText(list.get(position).getSalary_begin() + "-" + list.get(position).getSalary_end()+"K");
		// City, experience and degree are joined with " | " separators.
		holder.work_city.setText(list.get(position).getWork_city() + " | "
				+ list.get(position).getWork_expc() +" | " + list.get(position).getDegree());
		// Only the exact string "1" counts as delivered. The value is captured at bind time, so
		// the click handler acts on the state the row had when it was drawn.
		final boolean delivered = list.get(position).getHasDelive().equals("1");
		if(delivered){
			holder.toudi.setText("已发送简历");
			holder.dstatu.setText("已投递");
		}else{
			holder.toudi.setText("发送简历");
			holder.dstatu.setText("未投递");
		}
		// These final copies let the anonymous listener and callback reach this row's views and
		// entity after getView returns.
		final ViewHolder holder1 = holder;
		final PersonalSeach.IvtListEntity row = list.get(position);
		holder.toujirel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row bound as delivered ignores taps, so a delivered resume is not posted again
				// from it.
				if(!delivered){
				// This interim label stays until the callback replaces it with the sent or unsent
				// label.
				holder1.toudi.setText("简历发送中");
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", uid);
				params.addBodyParameter("pid", list.get(position).getPid());
				HttpUtil.getdataPost("http://www.jobsite.example/itf_ivt/deliverRes", params,
						new DonwloadBack() {
							@Override
							public void getDataString(String json) {
								   // Only a "1" result sent the resume: the row is then marked sent, so that
								   // a rebind shows it so; otherwise the button offers sending again.
								   try {
									   if (new JSONObject(json).getString("result").equals("1")) {
										   row.setHasDelive("1");
										   holder1.toudi.setText("已发送简历");
										   holder1.toudi.setEnabled(false);
										   // Rebinding re-reads hasDelive from the updated entity,
										   // so the status text switches to delivered as well and
										   // later taps do nothing.
										   notifyDataSetChanged();
										   return;
									   }
								   } catch (JSONException e) {
									   e.printStackTrace();
								   }
								   holder1.toudi.setText("发送简历");
							}
						});
				}
			}
		});
		// The same ARGB background color is set on every row at each bind.
		convertView.setBackgroundColor(Color.parseColor("#b3FAFAFA"));
		// A new BitmapUtils is created on each bind, and display loads the logo URL into the row's
		// image view.
		BitmapUtils util = new BitmapUtils(context);
		util.display(holder.firstor, list.get(position).getLogo());
		return convertView;
	}

	class ViewHolder {
		TextView work_expc,degree;
		TextView name;
		TextView pname;
		TextView salary;
		TextView work_city;
		TextView pub_date;
		ImageView firstor;
		TextView toudi;
		TextView dstatu;
		RelativeLayout toujirel;
	}
}
