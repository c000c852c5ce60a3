/*
 * Lists the designers tied to one organization and lets the user add, view, edit or delete them.
 * onCreate reads "mvpid" and "isMvpOrNot" from the launching intent, binds the views, then fetches
 * the list by GET. A good reply builds a CommonAdapter over the returned OrgMvpBean list. The add
 * area and the per-row edit and delete controls appear only when isMvpOrNot equals "0". Deleting
 * posts to the server, removes the row locally and broadcasts
 * "boadcastReceverChangeMvpMsg.SuccAll". When the same action arrives with where "addDesignerMvp",
 * the list is cleared and fetched again.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.OrgMvpBean;
import com.torrilix.bean.ResultCodeList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.utils.SPUtils;

import java.util.List;

public class OrganiaztionDesigListActivity extends Activity {
	private ListView lv;
	private RelativeLayout addrel;
	private CommonAdapter commonDesignerClassAdapter;
	private String mvpid;
	private List<OrgMvpBean> designerDataList;
	private String uid;
	private String isMvpOrNot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_organiaztion_desig_list);
		SPUtils spUtils = new SPUtils(this, "config");
		// getExtras() is used without a check, so the launching intent must carry a bundle. That
		// bundle must hold "isMvpOrNot", because initView calls equals on it.
		mvpid = getIntent().getExtras().getString("mvpid");//获取机构id
		isMvpOrNot =  getIntent().getExtras().getString("isMvpOrNot");
		// The user id comes from the "config" preferences and falls back to an empty string when
		// nothing has been stored.
		uid = spUtils.getString("userId", "");

		// initView runs before the fetch because the fetch callback attaches its adapter to lv.
		initView();
		getDesignerDataFromSer();
		
		IntentFilter intentFilter = new IntentFilter(
				"boadcastReceverChangeMvpMsg.SuccAll");
		// The receiver stays registered from here until onDestroy, so list refreshes can happen
		// while other screens are in front.
		registerReceiver(boadcastReceverChangeMvpMsgSuccAll, intentFilter);
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.lv);
		addrel = (RelativeLayout) findViewById(R.id.addrel);
		// Only "0" shows the add area. Any other value, null excepted, hides it with INVISIBLE,
		// which still keeps its space in the layout.
		if (isMvpOrNot.equals("0")) {
			addrel.setVisibility(View.VISIBLE);
		} else {
			addrel.setVisibility(View.INVISIBLE);
		}
		addrel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//添加MVP设计师，转到添加设计师界面
				Bundle bundle = new Bundle();
				bundle.putString("mvpid", mvpid);
				Intent intent = new Intent();
				intent.setClass(OrganiaztionDesigListActivity.this, AddDesignerActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//具体某个mvp设计师详情
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// position indexes designerDataList, which is the same list object the adapter
				// displays, so the tapped row maps to its bean.
				bundle.putString("uMvpId", designerDataList.get(position).getId());
				bundle.putString("mvpid", mvpid);
				bundle.putString("isMvpOrNot",isMvpOrNot);
				intent.setClass(OrganiaztionDesigListActivity.this,
						ShowDesignerMsgActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getDesignerDataFromSer() {
		// The organization id mvpid is sent as the "uid" query parameter.
		HttpUtil.getStringDataGet("http://www.service-host.example/Itf_organzone/"
				+ "mvplist?uid=" + mvpid,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						JsonUtils jsonUtils = new JsonUtils();
						ResultCodeList resultCodeList = jsonUtils
								.getResultCodeList(json,ResultCodeList.class);
						// The list and adapter change only if the reply parses, its code equals
						// "800", and data is non-null and non-empty. After an add broadcast has
						// cleared the list, an empty reply therefore leaves the screen empty.
						if (resultCodeList != null
								&& resultCodeList.getCode().equals("800")) {
							if (resultCodeList.getData() != null) {
								if (resultCodeList.getData().size() != 0) {
									// Each good fetch replaces designerDataList and builds a new
									// adapter over that same object. The delete path depends on
									// this: it removes from designerDataList and then notifies
									// commonDesignerClassAdapter.
									designerDataList = resultCodeList.getData();
									commonDesignerClassAdapter = new CommonAdapter<OrgMvpBean>(
											OrganiaztionDesigListActivity.this,
											R.layout.org_mvp_desiger_item_layout,
											designerDataList) {
										@Override
										protected void convert(
												final ViewHolder viewHolder,
												final OrgMvpBean item,
												final int position) {

										
											// Visibility is set on every bind in both branches
											// because rows can be recycled, and a recycled view
											// would otherwise keep the previous row's state.
											if (isMvpOrNot.equals("0")) {
												viewHolder.setVisible(
														R.id.changerel, true);
												viewHolder.setVisible(
														R.id.delrel, true);
											} else {
												viewHolder.setVisible(
														R.id.changerel, false);
												viewHolder.setVisible(
														R.id.delrel, false);
											}
											viewHolder.setText(R.id.name,
													item.getMvp_name());
											viewHolder.setText(R.id.type, item.getMvp_profession());
											viewHolder.setImageViewNetUrl(R.id.cover, item.getMvp_header_photo());

											viewHolder
													.setOnClickListener(
															R.id.changerel,
															new View.OnClickListener() {

																@Override
																public void onClick(
																		View arg0) {
																	//改变设计师信息，转到改变机构mvp设计师界面
																	Intent intent = new Intent();
																	Bundle bundle = new Bundle();
																	// EditDesignerActivity receives the designer id, the
																	// organization id, and the current name and
																	// profession so it can fill its fields in advance.
																	bundle.putString("uMvpId", designerDataList.get(position).getId());
																	bundle.putString("mvpid", mvpid);
																	bundle.putString("name", item.getMvp_name());
																	bundle.putString("type", item.getMvp_profession());
																	intent.setClass(OrganiaztionDesigListActivity.this,
																			EditDesignerActivity.class);
																	intent.putExtras(bundle);
																	startActivity(intent);
																}
															});

											viewHolder
													.setOnClickListener(
															R.id.delrel,
															new View.OnClickListener() {

																@Override
																public void onClick(
																		View arg0) {
																	//删除设计师
																	delDataToSer();
																}
																
																private void delDataToSer() {
																	RequestParams params =new RequestParams();
																	// The body names the designer by its own id and the
																	// organization by mvpid.
																	params.addBodyParameter("id", item.getId());
																	params.addBodyParameter("uid", mvpid);
																	HttpUtil.getdataPost(
																			"http://www.service-host.example/Itf_organzone/"
																					+ "deletemvp",
																					params,
																			new DonwloadBack() {

																				@Override
																				public void getDataString(
																						String json) {
																					JsonUtils jsonUtils = new JsonUtils();
																					ResultCodeList resultCodeList = jsonUtils
																							.getResultCodeList(
																									json,
																									ResultCodeList.class);
																					// Deletion is reflected locally, with no refetch.
																					// The row at the position captured when it was bound
																					// is removed, and the adapter is notified.
																					if (resultCodeList != null && resultCodeList
																							.getCode()
																							.equals("800")) {
																						
																						designerDataList.remove(position);
																						commonDesignerClassAdapter.notifyDataSetChanged();
																						Bundle bundle = new Bundle();
																						bundle.putString(
																								"where",
																								"delDesignerMvp");
																						// This screen's own receiver also gets this
																						// broadcast but ignores it, because where is
																						// "delDesignerMvp" rather than "addDesignerMvp".
																						Intent intent = new Intent(
																								"boadcastReceverChangeMvpMsg.SuccAll");
																						intent.putExtras(bundle);
																						sendBroadcast(intent);
																					}
																				}
																			});
																	
																}
															});

										}

										@Override
										public void onViewHolderCreated(
												ViewHolder viewHolder,
												View itemView) {
											super.onViewHolderCreated(
													viewHolder, itemView);
										}

									};
									lv.setAdapter(commonDesignerClassAdapter);
									commonDesignerClassAdapter
											.notifyDataSetChanged();
								}
							}
						}
					}
				}, new DonwloadonFailure() {

					@Override
					public void onFailure(String message) {
					}
				});
		
	}
	/**
	 * Every broadcast on this action must carry extras with a "where" string. Only
	 * "addDesignerMvp" triggers a reload here.
	 */
	BroadcastReceiver boadcastReceverChangeMvpMsgSuccAll = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle.getString("where")
					.equals("addDesignerMvp")) {
				if (designerDataList != null) {
					if (designerDataList.size() != 0) {
						designerDataList.clear();
						// The null and size checks also guarantee the adapter exists, since both
						// are assigned together in the fetch callback. Clearing first removes
						// stale rows while the new request is in flight.
						commonDesignerClassAdapter.notifyDataSetChanged();
					}
				}
				getDesignerDataFromSer();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering matches the registration in onCreate. Without it, the receiver would
		// outlive the destroyed activity.
		unregisterReceiver(boadcastReceverChangeMvpMsgSuccAll);
	}
}
