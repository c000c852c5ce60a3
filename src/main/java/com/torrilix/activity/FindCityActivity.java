/*
 * Shows a grid of city names fetched from the network. On a tap, it broadcasts the chosen name
 * with action "city" under the "city" extra, then closes. getDataString fills the list field and
 * the grid adapter from its callback, and the click listener reads the same list by position.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindCityActivity extends Activity {
	private SimpleAdapter sadapter;
	private GridView gv;
	/**
	 * Null until the download callback runs. Clicks index into it, and the grid has no rows before
	 * then.
	 */
	private List<String> list;
	/**
	 * Action string of the broadcast; receivers filter on this value.
	 */
	public static final String action = "city";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_city);
		getDataString();
		gv = (GridView) findViewById(R.id.hotcitygv);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(action);
				intent.putExtra("city", list.get(arg2));
				sendBroadcast(intent);
				finish();
			}
		});
	}

	private void getDataString() {
		HttpUtil.getStringDataGet("http://www.jobsite.example/itf_find/getFindCity",
				new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						try {
							list = new ArrayList<>();
							JSONObject jsonObject = new JSONObject(str)
									.getJSONObject("findcity");
							JSONArray jsonArray = jsonObject.names();
							// Walks the key names backwards, so the list holds the values in the
							// reverse of the order names() returned. The keys themselves are
							// dropped.
							for (int i = jsonArray.length() - 1; i >= 0; i--) {
								String jobName = (String) jsonArray.get(i);
								String value = jsonObject.getString(jobName);
								list.add(value);
							}
							List<Map<String, String>> listcity = new ArrayList<>();
							// Wraps each value as a one-entry map under "city", the key that
							// SimpleAdapter binds to citytv.
							for (int i = 0; i < list.size(); i++) {
								Map<String, String> map = new HashMap<>();
								map.put("city", list.get(i));
								listcity.add(map);
							}
							sadapter = new SimpleAdapter(
									getApplicationContext(), listcity,
									R.layout.activity_city_grid,
									new String[] { "city" },
									new int[] { R.id.citytv });
							gv.setAdapter(sadapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String strMsg) {
					}
				});
	}
}
