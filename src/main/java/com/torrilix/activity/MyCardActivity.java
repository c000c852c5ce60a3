/*
 * Edits the user's card (name, sex, work status and self description), prefilled from the
 * launching intent's extras and posted to the server on save. onCreate reads the stored user id,
 * then initView wires the views, the two dialogs and the status grid. The sex and status dialogs
 * only change on-screen text and the status field; nothing is sent until the save row passes its
 * empty-field check and calls postDataString. On a success reply the edited values go back to the
 * caller with result code 4 and the screen closes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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

//编辑个人信息页面
public class MyCardActivity extends Activity {

	private RelativeLayout sexrel,statusrel,seave,man,woman;
	private EditText edname,mysel;
	private TextView sex,statusTV;
	private Dialog dialogSex,dialogStatus;
	private SharedPreferences sp;
	private String user_id;
	private GridView gv;
	private SimpleAdapter adapter;
	private List<Map<String, String>> list;
	//id	user_id		name	sex	status	description
	//在校生	应届毕业生	在职	离职	暂时隐藏
	private String[] sta={"在校","应届","在职","离职","隐藏"};
	/**
	 * Server id of the chosen status, copied from staId; postDataString sends this id, not the
	 * label.
	 */
	private String status;
	private String [] staId={"1446","1447","1448","1449","1450"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycard);
		sp=MyCardActivity.this.getSharedPreferences("config", MODE_PRIVATE);
		// Empty string when no user id has been stored, and it is then sent as is.
		user_id=sp.getString("userId", "");
		initView();
	}
	/**
	 * Sends the trimmed name and description, the sex as shown and the status as its id. Only a
	 * "result" of "success" fills the result bundle and finishes; any other reply just toasts and
	 * keeps the screen open, and a reply that is not JSON or has no "result" key ends in the catch
	 * with no message to the user.
	 */
	private void postDataString() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("user_id", user_id);
    	params.addBodyParameter("name", edname.getText().toString().trim());
		params.addBodyParameter("sex", sex.getText().toString());
		params.addBodyParameter("status", status);
		params.addBodyParameter("description", mysel.getText().toString().trim());
		HttpUtil.getdataPost("http://www.jobapp.example/itf_resume/up_my_card", params, new DonwloadBack() {
			@Override
			public void getDataString(String dataJson) {
				try {
					JSONObject jsonObject=new JSONObject(dataJson);
						//成功
					String result=jsonObject.getString("result");
					if (result.equals("success")) {
						Toast.makeText(getApplicationContext(), "保存成功！", Toast.LENGTH_SHORT).show();
						Bundle bundle=new Bundle();
						bundle.putString("description", mysel.getText().toString().trim());
						// The result carries the status label from statusTV rather than the id, so
						// the caller gets back text in the same form it passed in under "status".
						bundle.putString("status", statusTV.getText().toString());
						bundle.putString("name", edname.getText().toString().trim());
						Intent intent=new Intent(MyCardActivity.this, MyResumeActivity.class);
						intent.putExtras(bundle);
						setResult(4, intent);
						finish();
						//失败
					} else {
						Toast.makeText(getApplicationContext(), "您未修改信息！！", Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

				
			}
		});
		
	}
	private void initView() {
		sexrel=(RelativeLayout) findViewById(R.id.sexrel);
		statusrel=(RelativeLayout) findViewById(R.id.statusrel);
		seave=(RelativeLayout) findViewById(R.id.seave);
		edname=(EditText) findViewById(R.id.edname);
		mysel=(EditText) findViewById(R.id.mysel);
		sex=(TextView) findViewById(R.id.sex);
		statusTV=(TextView) findViewById(R.id.status);
		//性别Dialog
		dialogSex=new Dialog(this, R.style.MyDialog);
		dialogSex.setContentView(R.layout.mycard_dialog_sex);
		
		//状态Dialog
		dialogStatus=new Dialog(this, R.style.MyDialog);
		dialogStatus.setContentView(R.layout.mycard_dialog_status);
		
		man=(RelativeLayout) dialogSex.findViewById(R.id.man);
		woman=(RelativeLayout) dialogSex.findViewById(R.id.woman);
		seave=(RelativeLayout) findViewById(R.id.seave);
		// Incoming keys differ from the result keys: "myname" and "mydetails" arrive here, while
		// "name" and "description" go back.
		Bundle bundle=getIntent().getExtras();
		edname.setText(bundle.getString("myname"));
		statusTV.setText(bundle.getString("status"));
		// Maps the incoming label to its id, e.g. "在职" at index 2 gives staId[2]; if no label
		// matches, status keeps its previous value, which is null on first creation.
		for (int i = 0; i < sta.length; i++) {
			if (sta[i].equals(bundle.getString("status"))) {
				status=staId[i];
			}
		}
		mysel.setText(bundle.getString("mydetails"));
		sex.setText(bundle.getString("sex"));
		gv=(GridView) dialogStatus.findViewById(R.id.statusgv);
		// Each grid cell is a one-entry map under key "sta", which the SimpleAdapter binds to the
		// R.id.sta text view.
		list=new ArrayList<Map<String,String>>();
		for (int i = 0; i < staId.length; i++) {
			Map<String, String> map=new HashMap<String, String>();
			map.put("sta", sta[i]);
			list.add(map);
		}
		adapter=new SimpleAdapter(this, list, R.layout.mycard_dialog_status_item, new String []{"sta"}, new int [] {R.id.sta});
	   	gv.setAdapter(adapter);
	   	gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes both arrays, so tapping cell 0 shows sta[0] and stores
				// staId[0].
				statusTV.setText(sta[position]);
				status=staId[position];
				dialogStatus.dismiss();
			}
		});
	   	
	   	
	   	
		
		
		
		
		
		man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogSex.dismiss();
				sex.setText("男");
			}
		});
		woman.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialogSex.dismiss();
				sex.setText("女");
			}
		});
		//性别
		sexrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogSex.show();
			}
		});
		//工作状态
		statusrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogStatus.show();
			}
		});
		//保存
		seave.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Name and description are checked after trimming, sex as shown; status is not
				// checked here.
				if (edname.getText().toString().trim().isEmpty()||sex.getText().toString().isEmpty()||mysel.getText().toString().trim().isEmpty()) {
					Toast.makeText(MyCardActivity.this, "请完善信息！", Toast.LENGTH_LONG).show();
				} else {
					postDataString();					
				}	
			}
		});
		findViewById(R.id.myback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
