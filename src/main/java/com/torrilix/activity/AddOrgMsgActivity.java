/*
 * Edits an organization's address and phone number. Both fields are prefilled from intent extras,
 * both must be non-empty on submit, and they are then posted together with the user id from the
 * "config" preferences. The screen closes once any well-formed JSON reply arrives.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;
import com.torrilix.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加机构信息
 */
public class AddOrgMsgActivity extends Activity{

	private RelativeLayout statrel;
	private String uid;
	private EditText address, phone;
	private String addressStr, phoneStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_org_msg);
		//用户ID
		uid=new SPUtils(this, "config").getString("userId", "");
		
		statrel=(RelativeLayout) findViewById(R.id.statrel);
		address=(EditText) findViewById(R.id.address);
		phone=(EditText) findViewById(R.id.phone);
		Bundle extras = getIntent().getExtras();
		addressStr=extras.getString("address");
		phoneStr=extras.getString("phone");
		address.setText(addressStr);
		phone.setText(phoneStr);
		
		statrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Overwrites the prefilled strings with the current input, because postDataToSer
				// sends these fields rather than reading the EditTexts.
				addressStr=address.getText().toString().trim();
				phoneStr=phone.getText().toString().trim();
				if (TextUtils.isEmpty(addressStr)) {
					Toast.makeText(AddOrgMsgActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(phoneStr)) {
					Toast.makeText(AddOrgMsgActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				postDataToSer();
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private void postDataToSer() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("tel_num", phoneStr);
		params.addBodyParameter("address", addressStr);
		HttpUtil.getdataPost("http://www.demandapp.example/Itf_organzone/updateInfo", params, new DonwloadBack() {
			@Override
			public void getDataString(String responDate) {
				try {
					JSONObject jsonObject=new JSONObject(responDate);
					String result = jsonObject.getString("code");
					// Code "800" and every other code both finish the screen, so a server
					// rejection closes it without feedback; only a reply without valid JSON or a
					// "code" key keeps it open.
					if(result.equals("800")){
						finish();
					}else{
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
