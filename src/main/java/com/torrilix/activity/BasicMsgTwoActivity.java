/*
 * Gathers work experience, city and email for a base-info form and sends them together with name,
 * birth year, sex, phone and education taken from the launching Intent's extras. Work experience
 * is chosen on a bottom wheel dialog whose labels are turned into ids through a parallel array.
 * The city comes from ChangeCityActivity via onActivityResult. The OK button checks the three
 * fields chosen here before postDataToService sends every field. On Success, the code finishes
 * BasicMsgOneActivity through its static field, opens MainActivity, stores login data in the
 * config preferences and finishes itself.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrilix.wheelView.WheelView;

public class BasicMsgTwoActivity extends Activity{

	private TextView cityTV, workyearTV;
	private EditText emailET;
	private Dialog dialog;
	/**
	 * work_time is the label the wheel last reported, and work_year is the id derived from it on
	 * confirm. city is the picked city's id, and email is read only when OK is pressed.
	 */
	private String work_year,work_time,email,city,
			name,born_year,tel,sex,edu_backgroud,user_id;
	/**
	 * workSta and workStaID are parallel by index: label i maps to id i. Both arrays must keep the
	 * same length and order.
	 */
	private String[] workSta={"一年以下","1-3年","3-5年","5-10年","10年以上"};
	private String[] workStaID={"759","760","761","762","763"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_kind_job);
		initView();
		// getExtras is used without a null check, so this screen expects to be started with a
		// Bundle. The values it reads are used only when OK posts.
		getIntentData();
	}
	
	private void getIntentData() {
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		user_id = sp.getString("userId", "");
		Bundle bundle = getIntent().getExtras();
		name=bundle.getString("name");
		born_year=bundle.getString("born_year");
		sex=bundle.getString("sex");
		tel=bundle.getString("tel");
		edu_backgroud=bundle.getString("edu_backgroud");
	}

	private void initView() {
		workyearTV = (TextView)findViewById(R.id.workyear);
		cityTV = (TextView)findViewById(R.id.city);
		emailET = (EditText)findViewById(R.id.email);
		// Copies the labels into the List the wheel takes. Then it builds a label-to-id map, which
		// the confirm button uses to turn the chosen label into an id.
		List<String> work=new ArrayList<String>();
		for (int i = 0; i < workSta.length; i++) {
			work.add(workSta[i]);
		}
		final Map<String, String> map=new HashMap<String, String>();
		for (int i = 0; i < workSta.length; i++) {
			map.put(workSta[i],workStaID[i]);
		}
		dialog = new Dialog(BasicMsgTwoActivity.this, R.style.MyDialogStyleBottom);
	    dialog.setContentView(R.layout.wheel_view);
	    WheelView DegreeWV=(WheelView)dialog.findViewById(R.id.wheel_view_wv);
	    // Selection 3 preselects the fourth label, which is the same entry the confirm button
	    // falls back to.
	    DegreeWV.setOffset(2);
	    DegreeWV.setItems(work);
		DegreeWV.setSeletion(3);
		DegreeWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("---", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
				// Only the label is recorded here. The TextView and the id change when yes is
				// pressed, so scrolling and then cancelling leaves them as they were, though the
				// next confirm uses the label scrolled to.
				work_time = item;
			}
		});
		
		dialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				if(dialog.isShowing()){
					dialog.dismiss();	
				}
			}
		});
		dialog.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				if(dialog.isShowing()){
					// nothing scrolled yet: take the preselected entry
					if (work_time ==null) {
						workyearTV.setText(workSta[3]);
						// For example, with no scroll the label at index 3 is shown and map.get
						// returns workStaID[3].
						work_year=map.get(workSta[3]);
					} else {
						workyearTV.setText(work_time);
						// map.get returns null for any label not in workSta. The OK check then
						// treats that as missing.
						work_year=map.get(work_time);
					}
					dialog.dismiss();	
				}
			}
		});
		findViewById(R.id.relativeLayout3).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		findViewById(R.id.relativeLayout4).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(BasicMsgTwoActivity.this, ChangeCityActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.OK).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The email is only checked for being non-blank after trimming. There is no format
				// check here.
				email = emailET.getText().toString().trim();
				if (!email.isEmpty()&&work_year != null&&!work_year.isEmpty()&&city != null&&!city.isEmpty()) {
					postDataToService();
				}
				else {
					Toast.makeText(BasicMsgTwoActivity.this, "请完善基本信息！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode== 0 && resultCode== 1) {
			// The extras carry the city id under "id", which is sent to the server, and the
			// display name under "city", which is shown.
			city = data.getExtras().getString("id");;
			cityTV.setText(data.getExtras().getString("city"));
		}
	}
    
    private void postDataToService() {
    	// name, born_year, sex, tel and edu_backgroud come straight from the extras and are not
    	// checked here. Only the three fields chosen on this screen were checked before this call.
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("user_id", user_id);
    	params.addBodyParameter("name", name);
		params.addBodyParameter("born_year", born_year);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("edu_backgroud", edu_backgroud);
		params.addBodyParameter("city", city);
		params.addBodyParameter("work_year", work_year);
		params.addBodyParameter("email", email);
		params.addBodyParameter("tel", tel);
		HttpUtil.getdataPost("http://www.jobsite.example/itf_resume/insert_baseinfo", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JSONObject jobj;
				try {
					jobj = new JSONObject(str);
					if (jobj.getString("result").equals("Success")) {
						// This finishes the first step through its static reference before
						// leaving. It relies on BasicMsgOneActivity having been created in this
						// process; otherwise the field is null.
						BasicMsgOneActivity.activity.finish();
						Intent intent = new Intent();
						intent.setClass(BasicMsgTwoActivity.this, MainActivity.class);
						startActivity(intent);
						
						SharedPreferences sp=getSharedPreferences("config", MODE_PRIVATE);
						SharedPreferences.Editor ed=sp.edit();
						ed.putBoolean("isLogin", true);
						// The email key receives the tel value from the extras, and userId
						// receives the id read in getIntentData.
						ed.putString("email", tel);
						ed.putString("userId", user_id);
						ed.commit();
						finish();
					}else {
						Toast.makeText(BasicMsgTwoActivity.this, "邮箱格式错误！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
