/*
 * Manages the user's list of company email entries hidden from search, and lets the user switch
 * the feature off entirely. onCreate runs initView first, which reads the user id, and then
 * getDataFromSer fetches the hidden list into a fresh adapter. Adding goes through an input dialog
 * whose text must match the pattern before addCompEmail posts it and reloads the list. Closing
 * goes through a confirm dialog that posts the close request and returns result code 1. All
 * requests reuse the params field, which is rebuilt before each one.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.CompanyListAdapter;
import com.torrilix.bean.CompanyList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择搜索屏蔽的公司
 */
public class MyOpenRySearchActivity extends Activity {

	private ImageView close;
	private ListView emaillv;
	private EditText emailet;
	private TextView tvdialog;
	private Dialog dialog,dialogDel;
	private SharedPreferences sp;
	private String uid;
	/**
	 * Rebuilt immediately before every request, so earlier parameters never carry over.
	 */
	private RequestParams params;
	private String email;
	/**
	 * Replaced, not appended to, on each reload.
	 */
	private List<CompanyList> clist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_open_ry_search);
		initView();
		getDataFromSer();
		
	}

	private void getDataFromSer() {
		 params=new RequestParams();
		 params.addBodyParameter("user_id", uid);
		 HttpUtil.getdataPost("http://www.jobapp.example/Itf_resume/company_hide_list", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String dataJson) {
				// The reply must be a JSON array of objects that each have "id" and "comp_email";
				// a missing key or a non-array reply is caught below, and the list view keeps its
				// previous adapter.
				clist = new ArrayList<CompanyList>();
				try {
					JSONArray arr=new JSONArray(dataJson);
					for(int i=0;i<arr.length();i++){
						JSONObject o=arr.getJSONObject(i);
						String id = o.getString("id");
						String comp_email = o.getString("comp_email");
						//封装数据
						CompanyList cl=new CompanyList(id, comp_email);
						clist.add(cl);
					}
					//设置数据
					CompanyListAdapter adapter=new CompanyListAdapter(MyOpenRySearchActivity.this, clist);
					adapter.setUserId(uid);
					emaillv.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});          
	}

	private void initView() {
		 sp=MyOpenRySearchActivity.this.getSharedPreferences("config", MODE_PRIVATE);
		 // Falls back to "000" when no id is stored; uid has to be set here before onCreate calls
		 // getDataFromSer.
		 uid=sp.getString("userId", "000");
		close=(ImageView) findViewById(R.id.close);
		dialogDel=new Dialog(this, R.style.MyDialogStyle);
		dialogDel.setContentView(R.layout.my_dialog_del);
		tvdialog=(TextView) dialogDel.findViewById(R.id.tvdialog);
		tvdialog.setText("确定要关闭吗？");
		dialogDel.findViewById(R.id.tvdel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The isShowing check means a second tap after dismissal sends nothing.
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
					params=new RequestParams();
					params.addBodyParameter("user_id", uid);
					HttpUtil.getdataPost("http://www.jobapp.example/Itf_resume/close_Ryhs", params, new DonwloadBack() {
						
						@Override
						public void getDataString(String dataJson) {
							// Any reply ends the screen with result 1, since the body is not
							// inspected; the intent only carries the result back to the caller.
							Intent intent=new Intent(MyOpenRySearchActivity.this, RenYiSearchActivity.class);
							setResult(1, intent);
							finish();
						}
					});
					
				}
			}
			
		});
		dialogDel.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialogDel.isShowing()) {
					dialogDel.dismiss();
				}
				
			}
		});
		
		dialog=new Dialog(this, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.add_company_email);
		emailet=(EditText) dialog.findViewById(R.id.emailet);
		emaillv=(ListView) findViewById(R.id.emaillv);
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogDel.show();
			}
		});
		dialog.findViewById(R.id.tvdel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				email=emailet.getText().toString().trim();
				if(email.matches("@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")){
					if (dialog.isShowing()) {
						dialog.dismiss();
						addCompEmail();
					}
				}else{
					//非法email
					Toast.makeText(MyOpenRySearchActivity.this, "请输入合法邮箱！", Toast.LENGTH_SHORT).show();;
				}
				
			}
		});
		dialog.findViewById(R.id.cancle).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				
			}
		});
		
		findViewById(R.id.addemailrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the previous entry so the dialog always opens empty.
				emailet.setText("");
				dialog.show();
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void addCompEmail() {
		params=new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("compEmail", email);
		
		// The reply body is ignored and the list is fetched again either way, so it shows the
		// server's state after the add.
		HttpUtil.getdataPost("http://www.jobapp.example/Itf_resume/company_hide", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String dataJson) {
				//刷新数据
				getDataFromSer();
			}
		});
		
	}

}
