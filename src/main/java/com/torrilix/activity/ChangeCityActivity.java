/*
 * Lets the user pick a city and returns its name and id to the caller with result code 1. The
 * choice comes from one of two sources. The first is a fixed grid of hot cities whose ids come
 * from the parallel citynum array. The second is a pair of lists, province then city, built from
 * the bundled city_name raw resource. Ids for list choices come from map, which getDataCity fills
 * from the server response keyed by city name, so taps on the city list return nothing until that
 * response has arrived. initView must run before getDataCity because it creates map before the
 * callback writes to it.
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

public class ChangeCityActivity extends Activity { 
     
	private CitySelectorAdapter citySelectorAdapter;
	private CityAdapter cityAdapter;
	private List<CityProvince>  list;
	private ListView plv,clv;
	private LinearLayout cityll;
	private GridView gv;
	private List<CityDetail> cityList;
	private SimpleAdapter sadapter;
	private Map<String,String> map;
	/**
	 * city and citynum are parallel arrays: the grid shows city[i], and a tap returns citynum[i]
	 * as the id. Tapping position 2 therefore returns city[2] with citynum[2], so both arrays must
	 * keep the same length and order.
	 */
	private String[] city={"全国","北京","上海","广州","深圳","杭州","成都","西安","南京","厦门","武汉","天津","重庆"};
	private String[] citynum={"0","1436","1437","1159","1160","1046","1198","1230","1027","1078","1134","1548","1549"};
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_city);  
        initView();
        getDataCity();
        cityList=new ArrayList<CityDetail>();
        list=new ArrayList<CityProvince>();
        // The whole raw resource is read into one string. If parsing throws JSONException, the
        // province list stays the empty list created above, and the left list shows nothing.
        String MunicipalityFileContent = getFromRaw();
        try {
			list=CityProvince.parseList(MunicipalityFileContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        
        citySelectorAdapter = new CitySelectorAdapter(getApplicationContext(),list);
        plv.setAdapter(citySelectorAdapter);
        cityAdapter = new CityAdapter(getApplicationContext(),cityList);
        clv.setAdapter(cityAdapter);
              
        plv.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// cityList is cleared and refilled in place rather than reassigned, which keeps
				// the same object that was passed to CityAdapter.
				cityList.clear();
				List<CityDetail> details = list.get(position).getDetails();  
				cityList.addAll(details);
				clv.setVisibility(View.VISIBLE);
				// setSelectedPosition is called before notifyDataSetChanged so the redraw uses the
				// new position.
				citySelectorAdapter.setSelectedPosition(position);
				citySelectorAdapter.notifyDataSetChanged();
				cityAdapter.notifyDataSetChanged();
			}
		});
        
        
        findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeCityActivity.this.finish();
			}
		});
        
        clv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CityDetail clv = cityList.get(position);
				// An empty map means the server city data has not arrived or the request failed,
				// so the tap is ignored. A name that is absent from map yields a null "id" in the
				// result.
				if(!map.isEmpty()){  
					String string = map.get(clv.getCity_name());
					String cityname = clv.getCity_name();
					Bundle bundle = new Bundle();
					bundle.putString("id", map.get(clv.getCity_name()));
					bundle.putString("city", clv.getCity_name());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(1, intent);
					ChangeCityActivity.this.finish();
				}
			}
		});                             
        
        // Each hot city becomes a one-entry map under the key "city", which SimpleAdapter binds to
        // R.id.citytv in each grid cell.
        List<Map<String,String>> list1 = new ArrayList<Map<String,String>>();
        for(int i=0;i<city.length;i++){
        	Map<String, String> map1 = new HashMap<String,String>();
        	map1.put("city", city[i]);
        	list1.add(map1);
        }
        sadapter=new SimpleAdapter(this,list1, R.layout.activity_city_grid,
                new String[]{"city"},
                new int[]{R.id.citytv});
        gv.setAdapter(sadapter);
        
        gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
                bundle.putString("id", citynum[position]);
                bundle.putString("city", city[position]);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(1, intent);
                ChangeCityActivity.this.finish();
			}
		});
        
    }  

	private void initView() {
		gv=(GridView)findViewById(R.id.hotcitygv);
		map=new HashMap<String, String>();
		plv=(ListView)findViewById(R.id.listView1);
		clv=(ListView)findViewById(R.id.listView2);
		cityll=(LinearLayout)findViewById(R.id.cityll);
		
	}
	
	/**
	 * Flattens the server's nested city data into name-to-id pairs in map. The outer loop starts
	 * at 1, so the entry at index 0 of the top-level list is skipped. Children of every later
	 * entry are collected into the parallel lists pid and aa and then paired index by index, so a
	 * repeated name keeps the id seen last.
	 */
	private void getDataCity() {
		String dataurl="http://www.appserver.example/itf_regist/getCity";
		HttpUtil.getStringDataGet(dataurl, new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JsonUtils jsu=new JsonUtils();
				City ct = jsu.getCity(str);
				List<City.CityEntity> city = ct.getCity();
				List<String> pid = new ArrayList<>();
				List<String> aa=new ArrayList<String>();
				for(int i=1;i<city.size();i++){
					for(int j=0;j<city.get(i).getChildContArr().size();j++){
						String id_ = city.get(i).getChildContArr().get(j).getId();
						String content_ = city.get(i).getChildContArr().get(j).getContent();
						pid.add(id_);
						aa.add(content_);
					}
				}
				for(int k=0;k<aa.size();k++){
					map.put(aa.get(k), pid.get(k));
				}
				// These four fixed pairs are written after the server data. They override any
				// server id for the same names, and they are present even when the response lacks
				// those names.
				map.put("北京", "1436");
				map.put("上海", "1437");
				map.put("天津", "1548");
				map.put("重庆", "1549");
			}
		}, new DonwloadonFailure() {
			
			// On failure map stays empty, which leaves taps on the city list without effect.
			@Override
			public void onFailure(String msg) {
				
			} 
		});
	} 
	
	
    // 读取raw目录下资源文件
    public String getFromRaw() {
        // Lines are joined with no separator because readLine strips line endings. On IOException
        // the method returns null instead of partial text.
        InputStreamReader inputReader = new InputStreamReader(
                getResources().openRawResource(R.raw.city_name));
        BufferedReader bufReader = new BufferedReader(inputReader);
        String Result = "";
        String line = "";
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
