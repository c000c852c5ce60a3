/*
 * Lets the user pick a city, either from a fixed hot-city grid or from a province list followed by
 * that province's cities. The choice goes back to the caller with result code 1 and the extras id
 * and city. Provinces and their cities are parsed at start from a raw JSON resource. The
 * name-to-id map used for list picks is filled separately from a server city list, and list taps
 * are ignored while that map is empty. Grid picks use hard-coded parallel arrays and never depend
 * on the network.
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
import android.widget.LinearLayout;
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

public class ChangCiyJobActivity extends Activity {

	/**
	 * Holds the provinces parsed from the raw resource. It stays an empty list if parsing throws.
	 */
	private List<CityProvince> list;
	/**
	 * This is the backing list shared with cityAdapter. A province tap replaces its contents
	 * rather than the list object, so the adapter keeps seeing the same instance.
	 */
	private List<CityDetail> cityList;
	private ListView plv;
	private ListView clv;
	private CitySelectorAdapter citySelectorAdapter;
	private CityAdapter cityAdapter;
	private LinearLayout cityll;
	/**
	 * city and citynum are parallel by grid position: the label at position i returns citynum[i]
	 * as its id.
	 */
	private String city[]={"全国","北京","上海","广州","深圳","杭州","成都", "西安", "南京", "厦门", "武汉", "天津", "重庆"};
	private String citynum[]={"","1436","1437","1159","1160","1046","1198", "1230", "1027", "1078", "1134", "1548", "1549"};
	private GridView gv;
	private SimpleAdapter sadapter;
	/**
	 * Maps city name to id and is filled by the getCity response. A name from the raw resource
	 * that the server list lacks gets a null id.
	 */
	private Map<String, String> map;
	private String countent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chang_ciyjob);
		initView();
		// The request starts before the adapters exist. Its callback only writes to map, which
		// initView has already created.
		getDataCity();
		cityList = new ArrayList<CityDetail>();
		list = new ArrayList<CityProvince>();

		String str = getFromRaw();

		try {
			list = CityProvince.parseList(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		citySelectorAdapter = new CitySelectorAdapter(
				getApplicationContext(), list);
		plv.setAdapter(citySelectorAdapter);
		cityAdapter = new CityAdapter(getApplicationContext() , cityList);
		clv.setAdapter(cityAdapter);
		
		plv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// For example, tapping province 2 clears the right-hand list and copies in
				// list.get(2)'s details. It then highlights row 2 and refreshes both adapters so
				// the new cities appear.
				cityList.clear();
                List<CityDetail> details = list.get(position).getDetails();
                cityList.addAll(details);
                
                clv.setVisibility(View.VISIBLE);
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
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				final CityDetail cityDetail = cityList.get(position);
				cityDetail.getCity_lat();
				cityDetail.getCity_lon();
				
				// ids come from the server city list; nothing to return until it has loaded
				if (!map.isEmpty()) {
					Bundle bundle = new Bundle();
					// The id is looked up by exact city name, so it is null when the server list
					// has no entry with that name.
					bundle.putString("id", map.get(cityDetail.getCity_name()));
					bundle.putString("city", cityDetail.getCity_name());
					Intent intent = new Intent(ChangCiyJobActivity.this, SearchActivity.class);
					intent.putExtras(bundle);
					// The reply is result code 1 plus the id and city extras. Naming
					// SearchActivity as the Intent's component does not start that activity.
					setResult(1, intent);
					finish();
				}
			}
		});
		
		// Each hot city gets its own single-key map, so SimpleAdapter binds the city key to the
		// citytv view of each grid cell.
		List<Map<String, String>> lists=new ArrayList<Map<String,String>>();
		for (int i = 0; i < city.length; i++) {
			Map<String, String> map=new HashMap<String, String>();
			map.put("city",city[i]);
			lists.add(map);
		}
		sadapter=new SimpleAdapter(ChangCiyJobActivity.this, lists, R.layout.activity_city_grid, new String[]{"city"}, new int[]{R.id.citytv});
		gv.setAdapter(sadapter);
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes both arrays; for example, position 1 returns citynum[1]
				// together with city[1].
				bundle.putString("id", citynum[position]);
				bundle.putString("city", city[position]);
				Intent intent = new Intent(ChangCiyJobActivity.this, SearchActivity.class);
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}
		});
	}

	private void initView() {
		gv = (GridView)findViewById(R.id.hotcitygv);
		map = new HashMap<String, String>();
		plv = (ListView) findViewById(R.id.listView1);
		clv = (ListView) findViewById(R.id.listView2);
		cityll = (LinearLayout) findViewById(R.id.cityll);
	}
	
	private void getDataCity() {
		HttpUtil.getStringDataGet("http://www.jobsite.example/itf_regist/getCity", new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JsonUtils jsonUtils=new JsonUtils();
				City city = jsonUtils.getCity(str);
				List<City.CityEntity> cityArr = city.getCity();
				List<String> pid = new ArrayList<String>();
				List<String> ccity = new ArrayList<String>();
				// The loop starts at index 1, so the first top-level entry's children are skipped.
				// For every other entry, each child's id and content go into two parallel lists.
				for (int i = 1; i < cityArr.size(); i++) {
					for (int j = 0; j < cityArr.get(i).getChildContArr().size(); j++) {
						String id = cityArr.get(i).getChildContArr().get(j).getId();
						String content2 = cityArr.get(i).getChildContArr().get(j).getContent();
						pid.add(id);
						ccity.add(content2);
					}
				}
				// Pairs name i with id i. If a name repeats, the last id wins.
				for (int i = 0; i < ccity.size(); i++) {
					map.put(ccity.get(i), pid.get(i));
				}
				// These four entries are written last, so they replace any id the server list gave
				// those names.
				map.put("北京", "1436");
				map.put("上海", "1437");
				map.put("天津", "1548");
				map.put("重庆", "1549");
			}
		}, new DonwloadonFailure() {
			
			// On failure the map stays as it was, so taps in the city list still do nothing.
			@Override
			public void onFailure(String message) {
				
			}
		});
	}

	/**
	 * Reads the raw city_name resource line by line and joins the lines with no separator, so line
	 * breaks are dropped. If an IOException occurs, it returns null instead of partial text.
	 */
	public String getFromRaw() {
		InputStreamReader inputReader = new InputStreamReader(getResources()
				.openRawResource(R.raw.city_name));
		BufferedReader bufReader = new BufferedReader(inputReader);
		String line = "";
		String Result = "";
		try {
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (IOException e) {
			e.printStackTrace();
			Result = null;
		}
		return Result;
	}
}
