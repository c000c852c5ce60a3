/*
 * Shows the detail page of one organization space, identified by the "mvpid" intent extra, and
 * fills its sections from separate HTTP requests started in onCreate. Each request's callback
 * parses its response and binds an adapter or a view, and stores the parsed data in shared fields
 * (mvpBasicMsg, mvp_space_service, productList, designerDataList, datalink, url) that the click
 * handlers from setViewOnClickLis read later. The status string in the basic-info response picks
 * the behavior: "0" shows an edit popup and a publish-service action, and other values show a
 * follow toggle, a booking dialog and share. A broadcast receiver registered in onCreate reruns
 * single requests when another screen sends a change, and onDestroy unregisters it.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.R;
import com.torrilix.adapter.CommentListAdapter;
import com.torrilix.adapter.MvpRequestNewListAdapter;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.CommentList;
import com.torrilix.bean.LinkBean;
import com.torrilix.bean.MvpBasicMsg;
import com.torrilix.bean.MvpProduct;
import com.torrilix.bean.MvpProductList;
import com.torrilix.bean.OrgMvpBean;
import com.torrilix.bean.ResultCodeList;
import com.torrilix.bean.ReturnMsg;
import com.torrilix.bean.Services;
import com.torrilix.bean.ServicesList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.utils.SPUtils;
import com.torrilix.view.HorizontalListView;
import com.torrilix.view.MyGridView;
import com.torrilix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationDetailsActivity extends Activity {
	
	private RelativeLayout  lookpingrel;//查看评论

	/**
	 * Starts empty so the receiver's clear() works before the first response. Each designer
	 * response with data replaces the whole list, and the designer row click indexes into it.
	 */
	private List<OrgMvpBean> designerDataList = new ArrayList<OrgMvpBean>();
	private RelativeLayout  mordesignerrel;
	private HorizontalListView designerlv;
	
	private RelativeLayout readrel;
	private TextView typestr;
	private ImageView image ;
	private MyGridView specialgv;
	private MyListView featureslv;
	/**
	 * Link entries from the link request; only element 0 is used, for the imagelink picture and
	 * its click target.
	 */
	private List<LinkBean> datalink;
	/**
	 * Stays null until a specials response carries a non-empty list, and the receiver uses that to
	 * decide whether to refetch specials.
	 */
	private List<LinkBean> specialData;
	/**
	 * Rebuilt by setDialogView on each tap of the bottom bar, then shown by that tap's handler.
	 */
	private Dialog dialog;
	
	
	private MyListView fuwulv;
	private HorizontalListView classLv;
	private ImageView imagelink,imagegz;
	private RelativeLayout statrel,morfwrel,takephonerel;
	/**
	 * Dispatches on the "where" string extra. Each known value reruns the fetch for one section;
	 * the values are distinct, so at most one branch runs per broadcast.
	 */
	BroadcastReceiver boadcastReceverChangeMvpMsgSuccAll = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			 String where = intent.getExtras().getString("where");
			 if(where.equals("baseMsg")){
				 getBaseMsg();
			 }
			 if(where.equals("addLink")){
				getlinkFromSer();
			 }
			 if(where.equals("addPicture")){
				 // Empties the current product list before the refetch; the response then assigns
				 // a new list to productList.
				 productList.clear();
				 getClassDataFromSer();
			 }
			 if(where.equals("addDesignerMvp")){
				 designerDataList.clear();
				 getDesignerDataFromSer();
			 }
			 if(where.equals("delDesignerMvp")){
				 designerDataList.clear();
				 getDesignerDataFromSer();
			 }
			 if(where.equals("spacialChang")){
				  // Specials are refetched only if an earlier load found some. If the first load
				  // returned none, this broadcast leaves the grid unchanged.
				  if(specialData!=null&&specialData.size()!=0){
					  getSpecialFromSer();
				  }
				 
			 }
			 if(where.equals("addService")){
				 // getDataFromSer attaches layout to morfwrel only when there are more than 3
				 // services, so it is detached under the same test. Android throws
				 // IllegalStateException when addView gets a child that already has a parent, and
				 // the refetch may add it again.
				 if(mvp_space_service!=null&&mvp_space_service.size()>3){
					 morfwrel.removeView(layout);
				 }
				 if(mvp_space_service!=null){
					 mvp_space_service.clear();
				 }
				 // Redraws the service list after clearing, so it shows the emptied list until the
				 // new response arrives.
				 adapter.notifyDataSetChanged();
				getDataFromSer();
			 }
		}
	};
	/**
	 * Shared parser used by getDataFromSer; the other callbacks each create their own JsonUtils.
	 */
	private JsonUtils jsonUtils;
	/**
	 * Null until the first basic-info response parses. getBaseMsg reassigns it on each response,
	 * and most click handlers read its status.
	 */
	private MvpBasicMsg mvpBasicMsg;
	/**
	 * User id read from the "config" preferences under "userId", "" if absent; sent with the
	 * basic-info and follow requests.
	 */
	private String uid = "";
	/**
	 * Set from the launching intent in initView, and sent with every request under several
	 * parameter names: mid, uid, organ_id, mvpid and id.
	 */
	private String mvpid="";
	private TextView statustv;
	private TextView mvpname,professiontv,finnum,nametv,position,phone;
	private ImageView coverimage;
	private List<MvpProduct> productList;
	private List<Services> mvp_space_service;
	private MvpRequestNewListAdapter adapter;
	/**
	 * Counts taps on morfwrel and is read by parity. It is not reset when the service list
	 * reloads.
	 */
	private int fuNum = 0;
	
	private MyListView pinglv;
	
	/**
	 * The one expandable "more services" row. It is inflated in initView, and
	 * setIncludeViewToMoreLayou updates its typestr and image.
	 */
	private RelativeLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_organization_details);
		// initView has to come first: it reads mvpid, which every request URL needs, and binds the
		// views the callbacks write to.
		initView();
		// Each fetch fills its own section through its callback. None waits for another, so a
		// handler can run before the data it reads has arrived.
		getBaseMsg();
		getDataFromSer();
		getClassDataFromSer();
		getlinkFromSer();
		getDesignerDataFromSer();
		getSpecialFromSer();
		getlightDataFromSer();
		getCommentData();
		// This action string must match the one used by every sender.
		// The receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("boadcastReceverChangeMvpMsg.SuccAll");
		registerReceiver(boadcastReceverChangeMvpMsgSuccAll, filter);
	}
	private CommentListAdapter commentListAdapter;
	private void getCommentData() {
		// The comment list is looked up here, not in initView. It is made non-focusable like the
		// other lists nested in the scroll view.
		pinglv = (MyListView) findViewById(R.id.pinglv);
		pinglv.setFocusable(false);
		commentListAdapter = new  CommentListAdapter(OrganizationDetailsActivity.this);
		pinglv.setAdapter(commentListAdapter);
		// On success the parsed CommentList's entries go to the adapter. The failure callback does
		// nothing, so the list stays empty.
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_mvp/mvp_space_comment"
				+ "?mid=" + mvpid, new DonwloadBack() {
			
			@Override
			public void getDataString(String s) {
				JsonUtils jsonUtils = new JsonUtils();
				CommentList commentList = jsonUtils.getCommentList(s);
				commentListAdapter.setData(commentList.getCommentData());
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String s) {
				
			}
		});
	}
	private String url;
	/**
	 * Reads data.url, which is kept for the readrel click, and the "type" of each entry in
	 * data.point. For example, points [{"type":"A"},{"type":"B"}] give lStr ["A","B"]: two rows in
	 * featureslv plus one "read" row added to readrel. A JSONException is only printed. Because
	 * url is assigned before the point array is read, a failure after that step leaves url set but
	 * no list adapter.
	 */
	private void getlightDataFromSer() {
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_organzone/pointInfo"
				+ "?uid=" + mvpid, new DonwloadBack() {
			
			@Override
			public void getDataString(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					JSONObject object = jsonObject.getJSONObject("data");
					url = object.getString("url");
					JSONArray pointArr = object.getJSONArray("point");
					List<String>  lStr = new ArrayList<String>();
					for (int i = 0; i < pointArr.length(); i++) {
						JSONObject itemObj = pointArr.getJSONObject(i);
						lStr.add(itemObj.getString("type"));
					}
					// The "read" row is added only when at least one point exists, so readrel
					// stays without that row for an empty array.
					if(lStr.size()!=0){
						RelativeLayout layoutread = (RelativeLayout) LayoutInflater.from(OrganizationDetailsActivity.this).inflate(R.layout.include_more_rel_layout, null);
						TextView typestrd = (TextView) layoutread.findViewById(R.id.typestr);
						ImageView view = (ImageView) layoutread.findViewById(R.id.image);
						typestrd.setText("点击阅读");
						readrel.addView(layoutread);
					}
					CommonAdapter<String> commonLightAdapter = new CommonAdapter<String>(OrganizationDetailsActivity.this, R.layout.org_mvp_light_item_layout, lStr) {
						
						@Override
						protected void convert(ViewHolder viewHolder, String item, int position) {
							viewHolder.setText(R.id.title, item);
						}

						@Override
						public void onViewHolderCreated(ViewHolder holder, View itemView) {
							super.onViewHolderCreated(holder, itemView);
						}
					};
					// A new adapter is built and set on each response, not reused.
					featureslv.setAdapter(commonLightAdapter);
					commonLightAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String s) {
				
			}
		});
	}
	/**
	 * The launching intent must carry extras with "mvpid", because getExtras() is dereferenced
	 * directly.
	 */
	private void initView() {
		 uid = new SPUtils(this, "config").getString(
				"userId", ""); 
		 mvpid = getIntent().getExtras().getString("mvpid");
		jsonUtils = new JsonUtils(); 
		scrollView = (ScrollView) findViewById(R.id.scrollView1); 
		statustv = (TextView) findViewById(R.id.statustv);  
		mvpname = (TextView) findViewById(R.id.mvpname);  
		nametv = (TextView) findViewById(R.id.nametv);  
		professiontv = (TextView) findViewById(R.id.professiontv);  
		finnum = (TextView) findViewById(R.id.finnum);  
		position = (TextView) findViewById(R.id.position);  
		phone = (TextView) findViewById(R.id.phone);  
		coverimage = (ImageView) findViewById(R.id.coverimage);  
		imagegz = (ImageView) findViewById(R.id.imagegz);  
		morimage = (ImageView) findViewById(R.id.morimage);  
		share = (ImageView) findViewById(R.id.share);  
		imagelink = (ImageView) findViewById(R.id.imagelink);  
		classLv = (HorizontalListView) findViewById(R.id.classlv); 
		designerlv = (HorizontalListView) findViewById(R.id.designerlv); 
		specialgv = (MyGridView) findViewById(R.id.specialgv); 
		specialgv.setFocusable(false);
		featureslv = (MyListView) findViewById(R.id.featureslv); 
		statrel = (RelativeLayout) findViewById(R.id.statrel); 
		lookpingrel = (RelativeLayout) findViewById(R.id.lookpingrel); 
		morfwrel = (RelativeLayout) findViewById(R.id.morfwrel); 
		readrel = (RelativeLayout) findViewById(R.id.readrel); 
		mordesignerrel = (RelativeLayout) findViewById(R.id.mordesigner); 
		fuwulv = (MyListView) findViewById(R.id.fuwulv); 
		fuwulv.setFocusable(false);
		featureslv.setFocusable(false);
		// One adapter is created here for the page's service list; getDataFromSer later gives it
		// data and a count.
		adapter = new MvpRequestNewListAdapter(this);
		fuwulv.setAdapter(adapter);
		
		setViewOnClickLis();
		// Inflated with a null parent, so it is not on screen until getDataFromSer adds it to
		// morfwrel.
		layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.include_more_rel_layout, null);
		typestr = (TextView) layout.findViewById(R.id.typestr);
		image = (ImageView) layout.findViewById(R.id.image);
	}
	private void setViewOnClickLis() {
		classLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				// The tapped position indexes productList, the same list the horizontal adapter
				// was built from in setDataToHorizontalListView.
				bundle.putString("pid", productList.get(arg2).getId());
				Intent intent = new Intent();
				intent.setClass(OrganizationDetailsActivity.this, MvpDetailsImageInfoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		fuwulv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Bundle bundle = new Bundle();
				// Indexes mvp_space_service by position. The booking dialog's fetch also reassigns
				// that field, from the same service request.
				bundle.putString("mvp_space_service", mvp_space_service.get(arg2).getId());
				bundle.putString("where", "space");
				Intent intent = new Intent();
				// Status "0" opens PublishFuWuActivity; any other status opens YueTaActivity with
				// the same bundle.
				if(mvpBasicMsg.getStatus().equals("0")){
					intent.setClass(OrganizationDetailsActivity.this,PublishFuWuActivity.class);	
				}else{
					intent.setClass(OrganizationDetailsActivity.this,YueTaActivity.class);	
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		
		
		
		
		imagegz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Status "0" opens the basic-info editor, prefilled with city, profession,
					// phone and address. Other statuses send the follow/unfollow request.
					if(mvpBasicMsg.getStatus().equals("0")){
						Bundle bundle = new Bundle();
						bundle.putString("oral", "org");
					 	bundle.putString("City", mvpBasicMsg.getCity());		 
					 	bundle.putString("Profession", mvpBasicMsg.getProfession());		 
					 	bundle.putString("Organ_tel", mvpBasicMsg.getOrgan_tel());
					 	bundle.putString("Organ_address", mvpBasicMsg.getOrgan_address());
					 	Intent intent = new Intent(OrganizationDetailsActivity.this, ChangeBasicMsgActivity.class);
					 	intent.putExtras(bundle);
					 	startActivity(intent);
					}else{
						setGuanZhu();
					}
					
				
			}
		});
		morfwrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// even click count expands the service list, odd collapses it back to 3
				if(fuNum % 2 == 0){
					mvp_space_service.size();
					adapter.setCount(mvp_space_service.size());
					adapter.notifyDataSetChanged();
					setIncludeViewToMoreLayou(morfwrel, "收起服务",R.drawable.ic_ord_mvp_up_bg);
				}else{
					adapter.setCount(3);	
					adapter.notifyDataSetChanged();
					setIncludeViewToMoreLayou(morfwrel, "更多服务",R.drawable.ic_ord_mvp_down_bg);
				}
				fuNum++;
			}
		});
		imagelink.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Does nothing until the link request has returned at least one entry.
				if(datalink==null||datalink.size()==0){
					return;
				}
				bundle.putString("url",datalink.get(0).getUrl());
				bundle.putString("what","link");
				intent.setClass(OrganizationDetailsActivity.this, LinkToWebActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		
		statrel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Ignores taps until basic info has loaded, because the branch depends on its
				// status.
				if(mvpBasicMsg==null){
					return;
				}
				// Status "0" opens the popup menu; any other status goes straight to the share
				// sheet.
				if(mvpBasicMsg.getStatus().equals("0")){
					showPopupWindow(statrel);
				}else{
					showShare();
				}
			}
		});
		
		readrel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {		
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// url is set by getlightDataFromSer and is null if that response has not arrived
				// or failed early.
				bundle.putString("url",url);
				bundle.putString("what","readFea");
				intent.setClass(OrganizationDetailsActivity.this, LinkToWebActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mordesignerrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("mvpid", mvpid);
				bundle.putString("isMvpOrNot", mvpBasicMsg.getStatus());
				intent.setClass(OrganizationDetailsActivity.this, OrganiaztionDesigListActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		designerlv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// position indexes designerDataList, the list the designer adapter was built with.
				bundle.putString("uMvpId", designerDataList.get(position).getId());
				bundle.putString("mvpid", mvpid);
				bundle.putString("isMvpOrNot", mvpBasicMsg.getStatus());
				intent.setClass(OrganizationDetailsActivity.this, ShowDesignerMsgActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.bottomrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mvpBasicMsg.getStatus().equals("0")){
					Bundle bundle = new Bundle();
					bundle.putString("where", "main");
					Intent intent = new Intent(OrganizationDetailsActivity.this, PublishFuWuActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					// Each tap builds a new dialog and starts a new service fetch, so the dialog
					// opens at once and its list fills in when the response arrives.
					setDialogView();
					dialog.show();
				}
				
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private CommonAdapter adapterServ;
	/**
	 * Builds the bottom booking dialog from layout, starts loading the services into its own list,
	 * and wires cancel and the top row. It does not show the dialog; the caller does that right
	 * after.
	 */
	private void setDialogView() {
		dialog = new Dialog(OrganizationDetailsActivity.this, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.mvp_yue_layout_dialog);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);
		TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
		ListView fuwulv = (ListView) dialog.findViewById(R.id.fuwulv);
		fuwulv.setFocusable(false);
		
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_mvp/mvp_space_service"
				+ "?mid="+mvpid , new DonwloadBack() {
					@Override
					public void getDataString(String s) {
						JsonUtils jsonUtils = new JsonUtils();
						ServicesList servicesList = jsonUtils.getServices(s);
					     // Overwrites the shared service list that the page's list click handler
					     // also indexes.
					     mvp_space_service = servicesList.getMvp_space_service();
					     if(mvp_space_service!=null&&mvp_space_service.size()!=0){
					    	 // The dialog's adapter is bound only when the response has at least
					    	 // one service; otherwise its list stays empty.
					    	 adapterServ = new CommonAdapter<Services>(OrganizationDetailsActivity.this, R.layout.mvp_fuwu_list_select_item, mvp_space_service) {
									
									@Override
									protected void convert(ViewHolder viewHolder, final Services item,int position) {
											viewHolder.setText(R.id.title, item.getTitle());
											viewHolder.setText(R.id.pice, item.getPrice()+"元");
											viewHolder.setText(R.id.buynum, item.getNums()+"人购买");
											// Hides the per-row change control, since these rows
											// are only for choosing a service.
											viewHolder.setVisible(R.id.change, false);
											// Row taps are handled on the row layout here; the
											// list's own item listener below is empty. A tap
											// dismisses the dialog and opens YueTaActivity with
											// that service's id.
											viewHolder.setOnClickListener(R.id.rellayout, new OnClickListener() {
												@Override
												public void onClick(View v) {
													if(dialog.isShowing()){
														dialog.dismiss();
													}
													Bundle bundle = new Bundle();
													bundle.putString("mvp_space_service", item.getId());
													Intent intent = new Intent();
													intent.setClass(OrganizationDetailsActivity.this,YueTaActivity.class);	
													intent.putExtras(bundle);
													startActivity(intent);
												}
											});
									}
									public void onViewHolderCreated(
											ViewHolder holder, View itemView) {
										super.onViewHolderCreated(holder, itemView);
									}
								};
								fuwulv.setAdapter(adapterServ);
					     }
					     
					}
				}, new DonwloadonFailure() {

					@Override
					public void onFailure(String s) {

					}
				});
		
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});
		
		// The top row books the service at selectNum and dismisses the dialog first. The guard
		// below leaves the dialog closed without navigating when no list is loaded or the index is
		// past its end.
		relativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				Bundle bundle = new Bundle();
				if(mvp_space_service==null||selectNum>=mvp_space_service.size()){
					return;
				}
				bundle.putString("mvp_space_service", mvp_space_service.get(selectNum).getId());
				Intent intent = new Intent();
				intent.setClass(OrganizationDetailsActivity.this, YueTaActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		fuwulv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}
	/**
	 * Index into mvp_space_service used by the booking dialog's top row; it starts at 0.
	 */
	private int selectNum=0;
	private void getDialogDataFromSer() {
	}
	private void getSpecialFromSer() {
		// Binds the grid only when the response code equals "800" and data is non-empty; any other
		// response leaves the grid as it was.
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_organzone/showSpecial"+"?organ_id="+mvpid , new DonwloadBack() {
			@Override
			public void getDataString(String s) {
				JsonUtils jsonUtils = new JsonUtils();
				ReturnMsg resultCodeList = jsonUtils.getResultCodeList(s, ReturnMsg.class);
				   if(resultCodeList!=null&&resultCodeList.getCode().equals("800")){
					   if(resultCodeList.getData()!=null&&resultCodeList.getData().size()!=0){
						   specialData = resultCodeList.getData();
						   CommonAdapter<LinkBean> specialAdapter = new CommonAdapter<LinkBean>(OrganizationDetailsActivity.this, R.layout.org_special_mvp_item_layout, specialData) {
							   public void onViewHolderCreated(ViewHolder holder, View itemView) {
									super.onViewHolderCreated(holder, itemView);
								};
								@Override
								protected void convert(ViewHolder viewHolder,LinkBean item, int position) {
									viewHolder.setText(R.id.spacial, item.getSpecial());
								}
						   };
						   specialgv.setAdapter(specialAdapter);
						   specialAdapter.notifyDataSetChanged();
					   }
				   }
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String s) {
			}
		});
	}	
	/**
	 * Builds a new adapter over the given list on each call; each item shows title, info text and
	 * a network image.
	 */
	private void setDataToHorizontalListView(List<MvpProduct> productList) {
		CommonAdapter<MvpProduct> commonClassAdapter = new CommonAdapter<MvpProduct>(OrganizationDetailsActivity.this, R.layout.org_class_list_item, productList) {
			
			public void onViewHolderCreated(ViewHolder holder, View itemView) {
				super.onViewHolderCreated(holder, itemView);
			};
			@Override
			protected void convert(ViewHolder viewHolder, MvpProduct item, int position) {
				viewHolder.setText(R.id.titel, item.getPro_title());
				viewHolder.setText(R.id.content, item.getPro_info());
				viewHolder.setImageViewNetUrl(R.id.pic, item.getPro_img());
			}
		};
		classLv.setAdapter(commonClassAdapter);
		commonClassAdapter.notifyDataSetChanged();
	}
	
	private void getClassDataFromSer() {
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_mvp/mvp_product"
				+ "?mid="+mvpid , new DonwloadBack() {
			@Override
			public void getDataString(String s) {
				JsonUtils utils = new JsonUtils();
				MvpProductList mvpProductList = utils.getMvpProductList(s);
				// Replaces productList with the parsed list, so later taps in classLv index the
				// new data.
				productList = mvpProductList.getProduct();
				setDataToHorizontalListView(productList);
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String s) {
			}
		});
	}
	
	
	private ScrollView scrollView;
	private void getBaseMsg() {
		// Fills the header from the parsed info and chooses icons by status. For example, "1" sets
		// the followed icon and booking label, "2" the not-followed icon and booking label, and
		// "0" the edit icon and add-service label. "0" also shows morimage and hides share; any
		// other status does the reverse.
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_mvp/mvp_space_info"+"?mid="+mvpid+"&user_id="+uid , new DonwloadBack() {
					@Override
					public void getDataString(String s) {
						JsonUtils uti = new JsonUtils();
						mvpBasicMsg = uti.getMVPBasicMsg(s);
						if(mvpBasicMsg!=null){
							mvpname.setText(mvpBasicMsg.getName());
							nametv.setText(mvpBasicMsg.getName());
							professiontv.setText(mvpBasicMsg.getProfession());
							finnum.setText(mvpBasicMsg.getFans_nums()+"粉丝");
							position.setText(mvpBasicMsg.getOrgan_address());
							phone.setText(mvpBasicMsg.getOrgan_tel());
							if(mvpBasicMsg.getStatus().equals("2")){
								imagegz.setBackgroundResource(R.drawable.ic_new_nogz_bg);
								statustv.setText("预约服务");
							}
							if(mvpBasicMsg.getStatus().equals("1")){
								imagegz.setBackgroundResource(R.drawable.ic_new_yesgz_bg);
								statustv.setText("预约服务");
							}
							if(mvpBasicMsg.getStatus().equals("0")){
								imagegz.setBackgroundResource(R.drawable.ic_new_bianj_bg);
								statustv.setText("添加服务");
								morimage.setVisibility(View.VISIBLE);
								share.setVisibility(View.INVISIBLE);
							}else{
								morimage.setVisibility(View.INVISIBLE);
								share.setVisibility(View.VISIBLE);
							}
							// The scroll view is made visible only here, after basic info has
							// parsed to a non-null object.
							scrollView.setVisibility(View.VISIBLE);
							Glide.with(OrganizationDetailsActivity.this).load(mvpBasicMsg.getBigpic()).asBitmap().into(coverimage);
						}
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String s) {
					}
				});
	}
	private ImageView morimage;
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_mvp/mvp_space_service"
				+ "?mid=" + mvpid, new DonwloadBack() {
			@Override
			public void getDataString(String s) {
				ServicesList servicesList = jsonUtils.getServices(s);
				// Example: 5 services show 3 rows, and the "more" row is attached with the down
				// arrow. With 3 or fewer, no "more" row is attached and setCount is not called.
				mvp_space_service = servicesList.getMvp_space_service();
				adapter.setData(mvp_space_service);
				if(mvp_space_service!=null&&mvp_space_service.size()>3){
					adapter.setCount(3);
					morfwrel.addView(layout);	
					setIncludeViewToMoreLayou(morfwrel, "更多服务",R.drawable.ic_ord_mvp_down_bg);
				}
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String s) {
			}
		});

	}
	private void getlinkFromSer() {
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_zone/showUrl"
				+ "?mvpid=" + mvpid, new DonwloadBack() {
			@Override
			public void getDataString(String s) {
				JsonUtils utils = new JsonUtils();
				ReturnMsg returnMsg = utils.getReturnMsg(s);
				// Replaces datalink; the first entry's image is loaded into imagelink only when
				// the list is non-empty.
				datalink = returnMsg.getData();
				if(datalink!=null&&datalink.size()!=0){
					Glide.with(OrganizationDetailsActivity.this).load(datalink.get(0).getImg()).asBitmap().into(imagelink);
				}
			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String s) {

			}
		});
	}
	private void getDesignerDataFromSer(){
		// A "view designers" row is inflated on each response but attached to mordesignerrel only
		// when the response code is "800" with a non-empty list.
		HttpUtil.getStringDataGet("http://www.demo-app.example/Itf_organzone/mvplist"+"?uid="+mvpid , new DonwloadBack() {
			@Override
			public void getDataString(String s) {
				JsonUtils jsonUtils = new JsonUtils();
				ResultCodeList resultCodeList = jsonUtils.getResultCodeList(s, ResultCodeList.class);
				RelativeLayout layoutrel = (RelativeLayout) LayoutInflater.from(OrganizationDetailsActivity.this).inflate(R.layout.include_more_rel_layout, null);
				TextView typestrd = (TextView) layoutrel.findViewById(R.id.typestr);
				ImageView imaged = (ImageView) layoutrel.findViewById(R.id.image);
				typestrd.setText("查看设计师");
				imaged.setBackgroundResource(R.drawable.ic_ord_mvp_down_bg);
				 if(resultCodeList!=null&&resultCodeList.getCode().equals("800")){
					 if(resultCodeList.getData()!=null&&resultCodeList.getData().size()!=0){
						 // The adapter below is built on this same list object, so the designer
						 // click handler's positions match its rows.
						 designerDataList = resultCodeList.getData();
						 if(designerDataList.size()!=0){
							 mordesignerrel.addView(layoutrel);
						 }
						 CommonAdapter<OrgMvpBean> commonDesignerClassAdapter = new CommonAdapter<OrgMvpBean>(OrganizationDetailsActivity.this, R.layout.hot_mvp_list_item, designerDataList) {
									public void onViewHolderCreated(
											ViewHolder holder, View itemView) {
										super.onViewHolderCreated(holder, itemView);
									};
									@Override
									protected void convert(ViewHolder viewHolder,OrgMvpBean item, int position) {
										viewHolder.setText(R.id.id, item.getMvp_name()+" / "+item.getMvp_profession());
										viewHolder.setImageViewNetUrl(R.id.img, item.getMvp_header_photo());
									}
								};
								designerlv.setAdapter(commonDesignerClassAdapter);
								commonDesignerClassAdapter.notifyDataSetChanged();
				     }
				 }
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String s) {
			}
		});
	}
	/**
	 * Sends user_id and mid by POST. Result "1" shows a toast and the followed icon, and "2" a
	 * toast and the not-followed icon. Any other result, or unparsable JSON, leaves the icon
	 * unchanged. No failure callback is passed.
	 */
	private void setGuanZhu(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("mid", mvpid);
		HttpUtil.getdataPost("http://www.demo-app.example/Itf_mvp/beafan", params,new DonwloadBack() {
			@Override
			public void getDataString(String s) {
				
				try {
					JSONObject jsonObject = new JSONObject(s);
					String result = jsonObject.getString("result");
					if(result.equals("1")){
						Toast.makeText(OrganizationDetailsActivity.this, "关注成功", Toast.LENGTH_LONG).show();
						imagegz.setBackgroundResource(R.drawable.ic_new_yesgz_bg);
					}
					if(result.equals("2")){
						Toast.makeText(OrganizationDetailsActivity.this, "取消关注", Toast.LENGTH_LONG).show();
						imagegz.setBackgroundResource(R.drawable.ic_new_nogz_bg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
	}
	/**
	 * Writes to the typestr and image of the row inflated in initView.
	 */
	private void setIncludeViewToMoreLayou(RelativeLayout relLayout,String str,int imageId) {
			typestr.setText(str);
			image.setBackgroundResource(imageId);
	}
	private ImageView share;
	private View conentView;
	private PopupWindow popupWindow;
	/**
	 * showWindow builds a new PopupWindow on each call, and the popup is then dropped below
	 * parent. Its x offset is half the parent's layout width, in integer division, and its y
	 * offset is 18. For example, a width of 300 gives an x offset of 150.
	 */
	public void showPopupWindow(View parent) {
		showWindow(parent);
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent, parent.getLayoutParams().width/2, 18);
		} else {
			popupWindow.dismiss();
		}
	}
	private void showWindow(View parent) {
		// Starts at 200x200, then is resized to wrap its inflated content.
		popupWindow = new PopupWindow(parent, 200, 200);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = layoutInflater.inflate(R.layout.add_popu_new_dialog_layout, null);
		conentView.setPadding(0, 0, 10, 0);
		popupWindow.setContentView(conentView);
		popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
	    popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// A fully transparent background drawable is set. Together with the focusable and
		// outside-touchable flags, this lets a tap outside the popup dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		RelativeLayout relativeLayout1 = (RelativeLayout) conentView.findViewById(R.id.relativeLayout1);
		RelativeLayout relativeLayout2 = (RelativeLayout) conentView.findViewById(R.id.relativeLayout2);
		RelativeLayout relativeLayout3 = (RelativeLayout) conentView.findViewById(R.id.relativeLayout3);
		RelativeLayout relativeLayout4 = (RelativeLayout) conentView.findViewById(R.id.relativeLayout4);
		RelativeLayout relativeLayout5 = (RelativeLayout) conentView.findViewById(R.id.relativeLayout5);
		// Each of the five menu rows dismisses the popup before acting. They open, in turn: the
		// info editor, the services editor, the picture editor, the share sheet, and the designer
		// list.
		relativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("oral", "org");
			 	bundle.putString("City", mvpBasicMsg.getCity());		 
			 	bundle.putString("Profession", mvpBasicMsg.getProfession());	
			 	bundle.putString("Organ_tel", mvpBasicMsg.getOrgan_tel());
			 	bundle.putString("Organ_address", mvpBasicMsg.getOrgan_address());
			 	Intent intent = new Intent(OrganizationDetailsActivity.this, ChangeBasicMsgActivity.class);
			 	intent.putExtras(bundle);
			 	startActivity(intent);
			}
		});
		relativeLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(OrganizationDetailsActivity.this,ChangeServicesActivity.class);	
				startActivity(intent);
			}
		});
		
	
		relativeLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(OrganizationDetailsActivity.this,MVPChangePictureActivity.class);	
				startActivity(intent);
			}
		});
		relativeLayout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				showShare();
			}
		});
		relativeLayout5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("mvpid", mvpid);
				bundle.putString("isMvpOrNot", mvpBasicMsg.getStatus());
				intent.setClass(OrganizationDetailsActivity.this, OrganiaztionDesigListActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private void showShare() {
		// Initializes ShareSDK before each share. Title, text and image come from mvpBasicMsg, so
		// basic info must already be loaded; both callers are reached only after it is.
		ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 oks.setTitle(mvpBasicMsg.getName());
		 // The title link, page link and site link are built from the same mvpid.
		 oks.setTitleUrl("http://www.demo-app.example/Itf_organzone/spaceShare?id="+mvpid);
		 oks.setImageUrl(mvpBasicMsg.getBigpic());
		 oks.setUrl("http://www.demo-app.example/Itf_organzone/spaceShare?id="+mvpid);
		 oks.setText(mvpBasicMsg.getName());
		 oks.setSite("示例站点");   
		 oks.setSiteUrl("http://www.demo-app.example/Itf_organzone/spaceShare?id="+mvpid); 
		 oks.show(OrganizationDetailsActivity.this);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver never outlives the
		// activity.
		unregisterReceiver(boadcastReceverChangeMvpMsgSuccAll);
	}
}
