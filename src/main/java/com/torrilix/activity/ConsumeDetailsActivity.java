/*
 * Lists the user's records filtered by type, with a dialog for choosing the filter. sList holds
 * the labels shown and numList the matching type codes, paired by index. selectedIndex picks the
 * code that getdataFromSer puts into the request URL. Choosing a filter updates the label and the
 * highlight, clears the current list and fetches again.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.adapter.IncomeListAdapter;
import com.torrilix.adapter.SelcctIncomeTypeAdapter;
import com.torrilix.bean.IncomeBean;
import com.torrilix.bean.IncomeBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDetailsActivity extends Activity {
	private ListView lv, selectlv;
	private IncomeListAdapter adapter;
	private List<IncomeBean> list;
	private Dialog dialog;
	private SelcctIncomeTypeAdapter selcctIncomeTypeAdapter;
	private TextView textView1;
	private List<String> sList, numList;
	/**
	 * Starts at 0, so the first load uses the code at numList index 0 ("3") with the label "全部".
	 */
	private  int selectedIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_consume_details);
		initView();
		getdataFromSer();
	}
	
	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		textView1 = (TextView) findViewById(R.id.textView1);
		adapter = new IncomeListAdapter(this);
		
		lv.setAdapter(adapter);
		
		dialog = new Dialog(this, R.style.MyDialogStyle);
		dialog.setContentView(R.layout.select_income_type_layout);
		selectlv = (ListView) dialog.findViewById(R.id.selectlv);
		selcctIncomeTypeAdapter = new SelcctIncomeTypeAdapter(this);
		selectlv.setAdapter(selcctIncomeTypeAdapter);

		sList = new ArrayList<String>();
		sList.add("全部");
		sList.add("收入");
		sList.add("支出");
		
		selcctIncomeTypeAdapter.setData(sList);
		// Each code here lines up by position with the label at the same index in sList.
		numList = new ArrayList<String>();
		numList.add("3");
		numList.add("1");
		numList.add("2");
		setonClickList();
	}
	/**
	 * @Title: setonClickList  
	 * @Description: 设置监听
	 */
	private void setonClickList() {
		textView1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		});
		
		selectlv.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				textView1.setText(sList.get(position));
				// Tells the dialog adapter which row to highlight the next time it is shown.
				selcctIncomeTypeAdapter.setClickNum(position);
				selcctIncomeTypeAdapter.notifyDataSetChanged();
				//为请求数据接口提供参数（收入，支出）
				selectedIndex = position;
				if (list != null) {
					// Clears the rows shown before the refetch, so stale results don't stay
					// visible while the request runs.
					list.clear();
				}
				adapter.notifyDataSetChanged();
				getdataFromSer();
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	/**
	 * @Title: getdataFromSer  
	 * @Description: 收入明细
	 */
	private void getdataFromSer(){
		// The user id is read on every request, with "" when absent.
		SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("userId", "");
		String urlRequest = "http://www.backend.example/Itf_mvp/my_used_record?id="+userId+"&type="+numList.get(selectedIndex);
		HttpUtil.getStringDataGet(urlRequest, new DonwloadBack() {

			@Override
			public void getDataString(String incomeString) {
				JsonUtils jsonUtils = new JsonUtils();
				IncomeBeanList incomeBeanList = jsonUtils
						.getIncomeBeanList(incomeString);
				list = incomeBeanList.getList();
				// setData is called only for a non-empty result, so an empty or missing list
				// leaves the adapter as it was.
				if(list != null && list.size() != 0){
					adapter.setData(list);
				}
			}
		}, new DonwloadonFailure() {
			
			// Failures are ignored, and the list stays as it was before the request.
			@Override
			public void onFailure(String arg0) {
				
			}
		});
	}
}
