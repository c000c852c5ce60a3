/*
 * Shows the user's income records and total, filtered by a type chosen from a dialog list. The
 * label at each position of sList maps to the value at the same index of numList, and typeIndex
 * selects which value getdataFromSer sends. Choosing a type closes the dialog, updates the label
 * and the highlighted row, clears the last results and fetches again. The displayed total comes
 * from the first returned record.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

/**
 * 我的收益
 */
public class IncomeActivity extends Activity {
	private ListView lv;
	private IncomeListAdapter adapter;
	private List<IncomeBean> list;
	private TextView tuomoney;
	private TextView textView1;
	private Dialog dialog;
	private ListView selectlv;
	private List<String> sList;
	private SelcctIncomeTypeAdapter selcctIncomeTypeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_income);
		initView();
		getdataFromSer();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		tuomoney = (TextView) findViewById(R.id.tuomoney);
		textView1 = (TextView) findViewById(R.id.textView1);
		adapter = new IncomeListAdapter(this);
		lv.setAdapter(adapter);

		// 弹出选择的条条
		dialog = new Dialog(this, R.style.MyDialogStyle);
		// The dialog is built once here and reused; the header text opens it and picking a row
		// dismisses it.
		dialog.setContentView(R.layout.select_income_type_layout);
		selectlv = (ListView) dialog.findViewById(R.id.selectlv);
		selcctIncomeTypeAdapter = new SelcctIncomeTypeAdapter(this);
		selectlv.setAdapter(selcctIncomeTypeAdapter);
		sList = new ArrayList<String>();
		sList.add("全部");
		sList.add("定制服务");
		sList.add("需求");
		sList.add("MVP服务");
		selcctIncomeTypeAdapter.setData(sList);

		// Parallel to sList: the first label sends an empty type, and the other three send "1" to
		// "3".
		numList = new ArrayList<>();
		numList.add("");
		numList.add("1");
		numList.add("2");
		numList.add("3");
		setonClickList();
	}

	private void setonClickList() {
		textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		});

		selectlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				textView1.setText(sList.get(position));
				selcctIncomeTypeAdapter.setClickNum(position);
				selcctIncomeTypeAdapter.notifyDataSetChanged();
				// typeIndex must be set before getdataFromSer runs, because the request reads
				// numList.get(typeIndex).
				typeIndex = position;
				if (list != null) {
					// list is null before the first reply, hence the null check before clearing.
					list.clear();
				}
				adapter.notifyDataSetChanged();
				getdataFromSer();

			}
		});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private int typeIndex = 0;
	private List<String> numList;

	private void getdataFromSer() {
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		String uid = sp.getString("userId", "");
		// uid is empty when no userId is stored; the request is still sent with it.
		HttpUtil.getStringDataGet("http://www.app-service.example/Itf_mvp/my_trust_money?id=" + uid+"&type="+numList.get(typeIndex),
				new DonwloadBack() {
					@Override
					public void getDataString(String json) {
						JsonUtils utils = new JsonUtils();
						IncomeBeanList incomeBeanList = utils.getIncomeBeanList(json);
						// Each reply replaces list with a new list from the parser.
						list = incomeBeanList.getList();

						// For an empty or missing list the total is set to "0" and the method
						// returns before setData, so the adapter is not given new data.
						if (list == null || list.size() == 0) {
							tuomoney.setText("0");
							return;
						}
						adapter.setData(list);
						// The total shown comes from the first record's getTotal().
						tuomoney.setText(list.get(0).getTotal());
					}

				}, new DonwloadonFailure() {
					// Failures are ignored, so the screen keeps its previous contents.
					@Override
					public void onFailure(String requstString) {

					}
				});
	}
}
