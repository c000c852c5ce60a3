/*
 * Shows delivered job applications as rows with company, position, date, salary range, a location
 * line and a logo, plus two action labels. Rows are bound from DeliverMessage entries passed to
 * setData. The user id is read once from the "config" preferences and sent with every request. The
 * favorite label posts to a collect endpoint and the resend label posts to a delivery endpoint
 * through HttpUtil. Each success writes the new flag back into the row entity and calls
 * notifyDataSetChanged, so the next bind redraws the row from that flag.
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
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.bean.DeliverMessage;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MessageWithOutAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DeliverMessage.DeliverDataArrEntity> list;
	private SharedPreferences sp;
	private String uid;
	private int collectDone = 0;
	private Context context;

	public MessageWithOutAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		sp=context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// If userId is absent this yields an empty string, and that empty value is then posted as
		// user_id.
		uid=sp.getString("userId", "");
		this.context=context;
	}

	public void setData(List<DeliverMessage.DeliverDataArrEntity> list) {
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
		ViewHolder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_withoutlook_fragment_item,
					null);
			holder = new ViewHolder();
			holder.pname = (TextView) convertView.findViewById(R.id.jobposition);
			holder.name = (TextView) convertView
					.findViewById(R.id.company);
			holder.collect = (TextView) convertView.findViewById(R.id.collect);
			holder.toudi = (TextView) convertView.findViewById(R.id.toudi);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.work_city = (TextView) convertView.findViewById(R.id.position);
			holder.pub_date = (TextView) convertView.findViewById(R.id.time);
			holder.firstor = (ImageView) convertView.findViewById(R.id.imagelogo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getBname());
		holder.pname.setText(list.get(position).getPname());
		holder.pub_date.setText(list.get(position).getDeliver_date());
		// Salary text joins the two bounds with a dash and adds a K suffix; begin 10 and end 15
		// give "10-15K".
		holder.salary.setText(list.get(position).getSalary_begin()
				+ "-" + list.get(position).getSalary_end() + "K");
		holder.work_city.setText(list.get(position).getWork_city()
				+ " | " + list.get(position).getWork_expc() + " | " + list.get(position).getDegree());
		// Both flags are read once here and captured by the click listeners. getView throws if
		// either is null, because equals is called on them directly.
		final DeliverMessage.DeliverDataArrEntity row = list.get(position);
		final String hasCollect=list.get(position).getHasCollect();
		final String toudistatus=list.get(position).getToudistatus();
		// A value of 0 means not yet favorited, so the label offers "加入收藏" (add to favorites) and
		// stays enabled. Any other value shows "已收藏" (favorited) and disables the label.
		if (hasCollect.equals("0")) {
			holder.collect.setText("加入收藏");
			holder.collect.setEnabled(true);
		} else {
			holder.collect.setText("已收藏");
			holder.collect.setEnabled(false);
		}
				// 收藏逻辑
		final ViewHolder holderRef = holder;
		holder.collect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (hasCollect.equals("0")) {
							RequestParams params = new RequestParams();
							params.addBodyParameter("user_id", uid);
							params.addBodyParameter("position_id",
									list.get(position).getPid());
							HttpUtil.getdataPost(
									"http://api.example/itf_position/getPositionCollect",
									params, new DonwloadBack() {
										@Override
										public void getDataString(String string) {
											// The response body is not inspected, so any callback
											// marks the row as favorited. Writing the flag into
											// the entity, not only into the label, keeps the state
											// when this view is recycled and bound again.
											collectDone = 1;
											row.setHasCollect("1");
											notifyDataSetChanged();
											holderRef.collect.setText("已收藏");
											holderRef.collect.setEnabled(false);
										}
									});
						} else {
							holderRef.collect.setText("加入收藏");
						}
					}
				});
		// 投递逻辑
		if (toudistatus.equals("0")) {
			holder.toudi.setText("完成投递");
			holder.toudi.setEnabled(false);
		} else {
			holder.toudi.setText("再次投递");
			holder.toudi.setEnabled(true);
		}
		holder.toudi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!toudistatus.equals("0")) {
						// The label switches to "sending" before the request; in the callback to "done"
						// when the server sent it ("1") or already had it ("2"), else back to "again".
						holderRef.toudi.setText("简历发送中");
						RequestParams params = new RequestParams();
						params.addBodyParameter("user_id", uid);
						params.addBodyParameter("position_id",
								list.get(position).getPid());
						HttpUtil.getdataPost(
								"http://api.example/itf_position/getpositionDelive",
								params, new DonwloadBack() {
									@Override
									public void getDataString(String string) {
										// If the body is not JSON or has no result key, result
										// stays empty and the label falls back to "再次投递".
										String result = "";
										try {
											result = new JSONObject(string).getString("result");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										if (result.equals("1") || result.equals("2")) {
											holderRef.toudi.setText("完成投递");
											holderRef.toudi.setEnabled(false);
											row.setToudistatus("0");
											notifyDataSetChanged();
										} else {
											holderRef.toudi.setText("再次投递");
										}
										}
								});
						}
					}
		});
		// The colour string is ARGB: alpha b3 (179 of 255, about 70% opaque) over near-white.
		convertView.setBackgroundColor(Color.parseColor("#b3FAFAFA"));
		BitmapUtils utils = new BitmapUtils(context);
		utils.display(holder.firstor, list.get(position).getLogo());
		return convertView;
	}

	class ViewHolder {
		ImageView firstor;
		TextView pname;
		TextView name;
		TextView pub_date;
		TextView salary;
		TextView work_city;
		TextView work_expc;
		TextView degree;
		TextView collect;
		TextView toudi;
	}
}
