/*
 * Lists personal-experience entries (title and content from LinkBean) and lets the user edit or
 * delete each one. The edit control starts AddResumAndChangeActivity with the entry's title,
 * content and id. The delete control opens a confirm dialog, and confirming posts a delete request
 * through HttpUtil. On a success code the entry is removed from the list, a broadcast is sent and
 * the list redraws. Each row's position is stored as the tag of its edit and delete controls, so
 * the click handlers read the current position rather than the one bound when the row was
 * inflated.
 */
package com.torrilix.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.AddResumAndChangeActivity;
import com.torrilix.activity.R;
import com.torrilix.bean.LinkBean;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 我的--个人经历适配器 */
@SuppressWarnings("deprecation")
public class AddResumeAdapter extends BaseAdapter {
	private List<LinkBean> list;
	private LayoutInflater inflater;
	private Context context;
	private TextView tvdialog,cancle,tvdel;
	private Dialog dialogDel;
	/**
	 * Index chosen by the last delete click; the dialog's delete button reads it when pressed.
	 */
	private int delPosition = 0;

	public AddResumeAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setData(List<LinkBean> list) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_resume_adapter_item, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.editrel= (RelativeLayout)convertView.findViewById(R.id.editrel) ;
			holder.delrel = (RelativeLayout)convertView.findViewById(R.id.delrel);
			holder.editrel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("where", "change");
					int pos = (Integer) v.getTag();
					bundle.putString("title", list.get(pos).getTitle());
					bundle.putString("content", list.get(pos).getContent());
					bundle.putString("id", list.get(pos).getId());
					Intent intent = new Intent(context 			
							,AddResumAndChangeActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			// The dialog and its three text views are adapter fields that are rebuilt each time a
			// row is inflated. Every row's delete handler reads the dialogDel field when clicked,
			// so all rows show the most recently built dialog.
			dialogDel = new Dialog(context, R.style.MyDialogStyle);
			dialogDel.setContentView(R.layout.my_dialog_del);
			tvdialog = (TextView) dialogDel.findViewById(R.id.tvdialog);
			cancle = (TextView) dialogDel.findViewById(R.id.cancle);
			tvdel = (TextView) dialogDel.findViewById(R.id.tvdel);
			tvdialog.setText("确定要删除吗？");
			holder.delrel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!dialogDel.isShowing()){
						dialogDel.show();
					}
					// show does not block, so the position is stored before the user can press the
					// dialog's delete button.
					delPosition = (Integer) v.getTag();
				}
			});
			tvdel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (dialogDel.isShowing())
						dialogDel.dismiss();
					delResume(delPosition);
				}
			});
			cancle.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (dialogDel.isShowing())
						dialogDel.dismiss();
				}
			});	
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags are refreshed on every bind, recycled rows included, so a click always maps to the
		// position the row shows now.
		holder.editrel.setTag(position);
		holder.delrel.setTag(position);
		holder.title.setText(list.get(position).getTitle());
		holder.content.setText(list.get(position).getContent());
		return convertView;
	}
	/**
	 * Sends the entry's id and the userId saved in the "config" preferences, or an empty string if
	 * none is saved. The callback receives the raw response text.
	 */
	private void delResume(final int position) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id",list.get(position).getId());
		params.addBodyParameter("mvpid", context.getSharedPreferences("config", context.MODE_PRIVATE).getString("userId", ""));
		HttpUtil.getdataPost("http://www.service.example/Itf_zone/delResume", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only a code field equal to "800" counts as success. Any other code shows a
					// failure toast. Unparseable JSON or a missing code field throws
					// JSONException, which is only logged.
					if(jsonObject.getString("code").equals("800")){
						// The local list is changed first, then a broadcast with where=addResum is
						// sent and the list is redrawn. The index is the one captured when the
						// request was sent.
						list.remove(position);
						Bundle bundle = new Bundle();
						bundle.putString("where", "addResum");
						Intent succAddResum = new Intent("boadcastReceverChangeMvpMsg.SuccAddResum");
						succAddResum.putExtras(bundle);
						context.sendBroadcast(succAddResum);						
						notifyDataSetChanged();
					}else{
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}

	
	class ViewHolder {
		TextView content;
		TextView title;
		RelativeLayout editrel;
		RelativeLayout delrel;
		
	}
}
