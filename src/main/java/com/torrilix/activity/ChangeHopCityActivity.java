/*
 * Lets the user pick a city and hands it back to the caller as result code 1, with "id" and "city"
 * extras, then finishes. A pick can come from two places. One is a fixed hot-city grid built from
 * the parallel city and citynum arrays. The other is a province list and a city list, both parsed
 * from the raw resource city_name. For a pick from the city list, the id comes from map, which
 * getDataCity fills from a network response. initView must run before getDataCity because it
 * creates the map that the download callback writes into.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.torrilix.adapter.CityAdapter;
import com.torrilix.adapter.CitySelectorAdapter;
import com.torrilix.bean.City;
import com.torrilix.bean.CityDetail;
import com.torrilix.bean.CityProvince;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChangeHopCityActivity extends Activity{
	private GridView gv;
	private SimpleAdapter sadapter;
	/**
	 * Parallel to citynum: index i in each array describes the same grid cell, so both arrays must
	 * keep the same length and order.
	 */
	private String[] city = new String[] {"北京", "上海", "广州", "深圳", "杭州",
			"成都", "西安", "南京", "厦门", "武汉", "天津", "重庆"};
	private String[] citynum = new String[] {"1436", "1437", "1159", "1160", "1046",
			"1198", "1230", "1027", "1078", "1134", "1548", "1549"};
	/**
	 * Backing list of the right-hand ListView. It is cleared and refilled in place on each
	 * province click, so cityAdapter keeps seeing the same instance.
	 */
	private List<CityDetail> cityList;
	/**
	 * Maps a city name to its id. The getDataCity callback fills it, and it stays empty until that
	 * download succeeds.
	 */
	private Map<String, String> map;
	private ListView plv;
	private ListView clv;
	private List<CityProvince> list;
	private CityAdapter cityAdapter;
	private CitySelectorAdapter citySelectorAdapter;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chang_ciyjob);
		initView();
		// The request starts before the adapters exist. Its callback only writes map, so this
		// order does not affect the lists built below.
		getDataCity();
		cityList=new ArrayList<>();
		list=new ArrayList<>();
		String cites = getFromRaw();
		try {
			// If parsing fails, list stays the empty list made above, and the province ListView
			// shows nothing.
			list = CityProvince.parseList(cites);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		citySelectorAdapter = new CitySelectorAdapter(getApplicationContext(),
				list);
		plv.setAdapter(citySelectorAdapter);
		cityAdapter = new CityAdapter(getApplicationContext(), cityList);
		clv.setAdapter(cityAdapter);
		plv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The province's details are copied into cityList rather than swapped in, because
				// cityAdapter holds the cityList reference.
				cityList.clear();
				List<CityDetail> details = list.get(position).getDetails();
				cityList.addAll(details);
				clv.setVisibility(View.VISIBLE);
				// Marking the chosen province needs both the stored position and a refresh of the
				// province adapter.
				citySelectorAdapter.setSelectedPosition(position);
				citySelectorAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
			}

		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityDetail cityDetail =cityList.get(position);
				cityDetail.getCity_lat();
				cityDetail.getCity_lon();
				// While map is empty the click is ignored, so picks from the list only work after
				// getDataCity has delivered. A name missing from the map gives a null id.
				if(!map.isEmpty()){
					Bundle bundle = new Bundle();
					bundle.putString("id", map.get(cityDetail.getCity_name()));
					bundle.putString("city", cityDetail.getCity_name());
					Intent intent = new Intent(ChangeHopCityActivity.this, MyBasicMsgActivity.class);
					intent.putExtras(bundle);
					// Uses the same result code and extras layout as the grid path, so the caller
					// handles both kinds of pick alike.
					setResult(1, intent);
					finish();
				}
			}
		});

		// This local list shadows the field. It only feeds the SimpleAdapter, with one "city" key
		// per row.
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = 0; i < city.length; i++) {
			Map<String, String> map = new HashMap<>();
			map.put("city", city[i]);
			list.add(map);
		}
		sadapter = new SimpleAdapter(this, list, R.layout.activity_city_grid,
						new String[] { "city" }, new int[] { R.id.citytv });
		gv.setAdapter(sadapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					Bundle bundle = new Bundle();
					// The grid position arg2 indexes both arrays directly; for example, position 0
					// returns citynum[0] together with city[0].
					bundle.putString("id", citynum[arg2]);
					bundle.putString("city", city[arg2]);
					Intent intent = new Intent(ChangeHopCityActivity.this, MyBasicMsgActivity.class);	
					intent.putExtras(bundle);
					setResult(1, intent);
					finish();
			}
		});
	}

	private void initView() {
		gv = (GridView) findViewById(R.id.hotcitygv);
		map = new HashMap<>();
		plv = (ListView) findViewById(R.id.listView1);
		clv = (ListView) findViewById(R.id.listView2);
	}

	private void getDataCity() {
		HttpUtil.getStringDataGet("http://www.jobsite.example/itf_regist/getCity", new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						JsonUtils jsonUtils = new JsonUtils();
						City cityJ = jsonUtils.getCity(str);
						List<City.CityEntity> city =cityJ.getCity();
						List<String> pid = new ArrayList<>();
						List<String> ccity = new ArrayList<>();
						// The loop starts at index 1, so the children of the first top-level entry
						// are never added.
						for(int i=1;i<city.size();i++){
							for(int j=0;j<city.get(i).getChildContArr().size();j++){
								String id = city.get(i).getChildContArr().get(j).getId();
								String content = city.get(i).getChildContArr().get(j).getContent();
								pid.add(id);
								ccity.add(content);
							}
						}
						// pid and ccity were filled in the same order, so index k pairs a name
						// with its id. If a name repeats, the last id wins.
						for(int k=0;k<ccity.size();k++){
							 map.put(ccity.get(k), pid.get(k));
						}
						// These four entries are written after the loop, so they override whatever
						// the response gave for those names.
						map.put("北京", "1436");
						map.put("上海", "1437");
						map.put("天津", "1548");
						map.put("重庆", "1549");
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String strMsg) {
						
					}
				});
	}

	/**
	 * Reads the whole raw city_name resource into one string by joining its lines, which drops the
	 * line breaks. Returns null if a read fails.
	 */
	public String getFromRaw(){
        InputStreamReader inputReader = new InputStreamReader(getResources().openRawResource(R.raw.city_name) );  
        BufferedReader bufReader = new BufferedReader(inputReader);  
        String line="";  
        String Result="";  
        try {  
            while((line = bufReader.readLine()) != null) { 
                Result += line;    
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
            Result = null;
        }          
        return Result;  
    }  
}
