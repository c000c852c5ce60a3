package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrilix.adapter.MessageCenterSystemAdapter;
import com.torrilix.bean.MsgBean;
import com.torrilix.bean.MsgBeanList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterBuyActivity extends Activity {
	private ListView lv;
	private MessageCenterSystemAdapter messageCenterSystemAdapter;
	private int page = 1;
	private boolean isBottom = false;
	private MsgBeanList msgBeanList;
	private List<MsgBean> listAll = new ArrayList<MsgBean>();
	private String isMvp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_center_buy);
		isMvp = getSharedPreferences("config", MODE_PRIVATE).getString(
				"ismvp", "");
		initView();
		getDataFromSer();
	}

	private void getDataFromSer() {
		String url = "http://www.app-host.example/"
				+ "Itf_mvp_third/message_order?user_id="
				+ getSharedPreferences("config", MODE_PRIVATE).getString(
						"userId", "000") + "&page=" + page;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {

			@Override
			public void getDataString(String string) {
				JsonUtils jsonUtils = new JsonUtils();
				msgBeanList = jsonUtils.getMsgBeanList(string);
				List<MsgBean> list = msgBeanList.getList();
				listAll.addAll(list);
				messageCenterSystemAdapter.setData(listAll);
				messageCenterSystemAdapter.setWhere(1);
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String string) {
				if (page > 1) {
					page--;
				}
			}
		});
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		messageCenterSystemAdapter = new MessageCenterSystemAdapter(this);
		lv.setAdapter(messageCenterSystemAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String type = listAll.get(position).getType();
				String typeid = listAll.get(position).getTypeid();
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				if (type.equals("8")) {
					bundle.putString("id", typeid);
					if (isMvp.equals("1")) {
						bundle.putString("oral", "mvp");
					} else {
						bundle.putString("oral", "xiaobai");
					}
					intent.putExtras(bundle);
					intent.setClass(MessageCenterBuyActivity.this,
							MyBuyGoodsCooksDetailsActivity.class);
					startActivity(intent);
				}
				if (type.equals("9")) {
					bundle.putString("id", typeid);
					if (isMvp.equals("1")) {
						bundle.putString("oral", "mvp");
					} else {
						bundle.putString("oral", "xiaobai");
					}
					intent.putExtras(bundle);
					intent.setClass(MessageCenterBuyActivity.this,
							NeedOrderDetailsActivity.class);
					startActivity(intent);
				}
				if (type.equals("10")) {
					bundle.putString("id", typeid);
					intent.putExtras(bundle);
					intent.setClass(MessageCenterBuyActivity.this,
							NeedOrderActivity.class);
					startActivity(intent);
				}
			}
		});
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isBottom && msgBeanList != null
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					isBottom = false;
					page++;
					String dataCount = msgBeanList.getPageInfo().getPageCount();
					int num = Integer.parseInt(dataCount);
					if (page <= num) {
						getDataFromSer();
						messageCenterSystemAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isBottom = true;
				}
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
