/*
 * Lists hidden companies by e-mail. A row's del view posts user_id and the entry's id through
 * HttpUtil.getdataPost. When the JSON reply's result is "1", the entry leaves the shared list and
 * the list redraws; any other reply leaves the row. Call setUserId before any delete so the
 * request carries the user.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.R;
import com.torrilix.bean.CompanyList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company e-mail suffixes the user hides the resume from (MyOpenRySearchActivity); a row's 删除 shows the
 * resume to that company again.
 */
public class CompanyListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CompanyList> list;
	private String userId;

	public CompanyListAdapter(Context context, List<CompanyList> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int getCount() {
		return list.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.company_list_item, null);
		}
		final CompanyList company = list.get(position);
		((TextView) convertView.findViewById(R.id.email)).setText(company.getComp_email());
		// A fresh listener is set on each bind, so a recycled row's button always acts on the
		// company it now shows, captured as the final company.
		convertView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("user_id", userId);
				params.addBodyParameter("id", company.getId());
				HttpUtil.getdataPost("http://www.jobapp.example/Itf_resume/del_company_hide", params, new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						try {
							if (new JSONObject(json).getString("result").equals("1")) {
								// Removes by object, not by position, so it stays right even if
								// rows shifted while the request was running.
								list.remove(company);
								notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		return convertView;
	}
}
