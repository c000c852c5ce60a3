/*
 * Shows a product's detail page and its first page of comments. onCreate binds the views, then
 * starts two independent asynchronous GET requests. One parses into mvpProMsg and fills the
 * header, images, counts and toggle states. The other appends comments to clistAll, which backs
 * the comment adapter. Click handlers post to the server using uid, mid and mvpProMsg, then update
 * icons and counts from the JSON "result" field. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, clears the accumulated comments and refetches them when a comment is
 * added elsewhere.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.adapter.CommentListAdapter;
import com.torrilix.adapter.MvpProBasicImageListAdapter;
import com.torrilix.bean.CommentData;
import com.torrilix.bean.CommentList;
import com.torrilix.bean.MvpProImage;
import com.torrilix.bean.MvpProMsg;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;
import com.torrilix.view.imageenlarge.ImageShowActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MvpDetailsImageInfoActivity extends Activity{

	private TextView nametv;
	private TextView positiontv;
	private TextView timetv;
	private TextView miaoshutv;
	private MyListView pinglv;
	private MyListView imagelv;
	private TextView pingnumtv;
	private RelativeLayout prel;
	private RelativeLayout zrel;
	/**
	 * Read in initView from the "config" preferences, falling back to "000" when nothing is
	 * stored; sent as user_id in every request this screen makes.
	 */
	private String uid;
	private String pid;
	/**
	 * Also read from preferences rather than from the product response; setGuanZhu posts it as
	 * "mid".
	 */
	private String mid;
	private RelativeLayout gzrel;
	private RelativeLayout arlgzrel;
	private ImageView handimage;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private TextView zanmun;
	private RelativeLayout zanrel;
	private ImageView imageView2;
	/**
	 * Null until the product request's callback parses a response; collectionProduct,
	 * dianzanStatus and the image click handler all read it.
	 */
	private MvpProMsg mvpProMsg;
	/**
	 * Holds only the most recently fetched comment page, while clistAll accumulates every page and
	 * is what the adapter displays.
	 */
	private List<CommentData> clist;
	private RelativeLayout lookpingrel;
	private List<CommentData> clistAll = new ArrayList<CommentData>();
	private MvpProBasicImageListAdapter mvpProBasicImageListAdapter;
	private CommentListAdapter commentListAdapter;
	private ImageView animationIV;
	private ScrollView scrollView1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);  
	    // requestWindowFeature has to run before setContentView, or Android rejects the feature
	    // request.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_mvp_details_image_info);
		// Must come before both fetches, because they read pid and uid and their callbacks write
		// into the adapters created here.
		initView();
		getDataFromSer();
		getComentList();
		setViewOnClickListener();
		// Any broadcast with this action string triggers a comment reload while the activity is
		// alive.
		IntentFilter filterAdd = new IntentFilter("addAskNewsAndProj.Add");
		registerReceiver(broadcastReceiverCommentAdd, filterAdd);
	}
	
	private void getComentList(){
		// Requests page 1 only; pid comes straight from the intent extras, so it matches the field
		// set in initView.
		HttpUtil.getStringDataGet("http://api.app.example/Itf_info/commentList?id="+getIntent().getExtras().getString("pid")+"&page=1&type=1&place=1", new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				try {
					// Only the "data" object is handed to JsonUtils, re-serialised as a string.
					JSONObject jsObject = new JSONObject(json).getJSONObject("data");
					JsonUtils jsonUtils = new JsonUtils();
					CommentList commentList = jsonUtils.getCommentList(""+jsObject);
					clist = commentList.getCommentData();
					// Appends rather than replaces, so callers reloading the list must clear
					// clistAll first, as the broadcast receiver does.
					clistAll.addAll(clist);
					commentListAdapter.setData(clistAll);
					
					// Overwrites the count label that viewSetData also sets from the product
					// response; whichever callback arrives last decides the shown number.
					pingnumtv.setText("评论（"+commentList.getComment_nums()+"）");
					// The "view all comments" row appears only when the server count exceeds
					// three: "3" hides it, "4" shows it.
					if (Integer.parseInt(commentList.getComment_nums())<=3) {
						lookpingrel.setVisibility(View.INVISIBLE);
					}else {
						lookpingrel.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new DonwloadonFailure() {
			
			// Failures are ignored, so the list and count keep whatever they last showed.
			@Override
			public void onFailure(String strMsg) {
				
			}
		});
	}
	
	private void initView(){
		pid = getIntent().getExtras().getString("pid");
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("userId", "000");
		mid = sp.getString("mvpid", "000");
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		
		handimage = (ImageView) findViewById(R.id.handimage);
		imageView2 = (ImageView) findViewById(R.id.shouimage);
		nametv = (TextView) findViewById(R.id.nametv);
		positiontv = (TextView) findViewById(R.id.positiontv);
		timetv = (TextView) findViewById(R.id.timetv);
		miaoshutv = (TextView) findViewById(R.id.miaoshutv);
		pingnumtv = (TextView) findViewById(R.id.pingnumtv);
		zanmun = (TextView) findViewById(R.id.zanmun);
		
		
		animationIV=(ImageView)findViewById(R.id.imagezan);
		arlgzrel = (RelativeLayout) findViewById(R.id.arlgzrel);
		gzrel = (RelativeLayout) findViewById(R.id.gzrel);
		prel = (RelativeLayout) findViewById(R.id.prel);
		zrel = (RelativeLayout) findViewById(R.id.zrel);
		lookpingrel = (RelativeLayout) findViewById(R.id.lookpingrel);
		
		zanrel = (RelativeLayout) findViewById(R.id.zanrel);
		
		imagelv = (MyListView) findViewById(R.id.piclv);
		// Keeping the embedded list unfocusable stops it taking focus away from the surrounding
		// scroll view.
		imagelv.setFocusable(false);
		mvpProBasicImageListAdapter = new MvpProBasicImageListAdapter(MvpDetailsImageInfoActivity.this);
		imagelv.setAdapter(mvpProBasicImageListAdapter);
		
		
		pinglv = (MyListView) findViewById(R.id.pinglv);
		pinglv.setFocusable(false);
		commentListAdapter = new CommentListAdapter(MvpDetailsImageInfoActivity.this);
		pinglv.setAdapter(commentListAdapter);
	}
	
	/**
	 * Binds every product field to the views; called only from the product request's callback
	 * after a non-null parse.
	 */
	private void viewSetData(MvpProMsg mvpProMsg){
		timetv.setText("发表于"+mvpProMsg.getPro_date());
		miaoshutv.setText(mvpProMsg.getPro_info());
		pingnumtv.setText("评论（"+mvpProMsg.getComment_nums()+"）");
		mvpProBasicImageListAdapter.setData(mvpProMsg.getImg());
		zanmun.setText(mvpProMsg.getZan_num());
		
		nametv.setText(mvpProMsg.getName());
		positiontv.setText(mvpProMsg.getCity()+"  "+mvpProMsg.getProfession());
		// ImageLoader is a process-wide singleton; the options cache the head photo on disk but
		// not in memory.
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.build();
		imageLoader.displayImage(mvpProMsg.getHead_photo(), handimage, options);
		// Status "2" shows gzrel, "1" shows arlgzrel, and "0" hides both; any other value leaves
		// the layout's defaults. Both rows call setGuanZhu, whose results switch the same pair.
		if (mvpProMsg.getStatus().equals("2")) {
			gzrel.setVisibility(View.VISIBLE);
			arlgzrel.setVisibility(View.INVISIBLE);
		}
		if (mvpProMsg.getStatus().equals("1")) {
			gzrel.setVisibility(View.INVISIBLE);
			arlgzrel.setVisibility(View.VISIBLE);
		}
		if (mvpProMsg.getStatus().equals("0")) {
			gzrel.setVisibility(View.INVISIBLE);
			arlgzrel.setVisibility(View.INVISIBLE);
		}
		// "0" shows the first frame zan_00000; any other value shows zan_00013, the same frames
		// dianzanStatus switches between.
		if (mvpProMsg.getIs_like().equals("0")) {
			animationIV.setImageResource(R.drawable.zan_00000);
		}else {
			animationIV.setImageResource(R.drawable.zan_00013);
		}
		// The content scroll view becomes visible only once a product has been bound here.
		scrollView1.setVisibility(View.VISIBLE);
		
	}
	
	
	
	
	
	
	private void setViewOnClickListener(){
		// This row and prel open CommentActivity with identical extras: the product pid, the user
		// uid and type "1".
		lookpingrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("pid", pid);
				bundle.putString("uid", uid);
				bundle.putString("type", "1");
				Intent intent  = new Intent();
				intent.setClass(MvpDetailsImageInfoActivity.this, CommentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		prel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("pid", pid);
				bundle.putString("uid", uid);
				bundle.putString("type", "1");
				Intent intent  = new Intent();
				intent.setClass(MvpDetailsImageInfoActivity.this, CommentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		zrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				collectionProduct();
			}
		});
		arlgzrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setGuanZhu();
			}
		});
		gzrel.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View arg0) {
				setGuanZhu();
			}
		});
		zanrel.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				dianzanStatus();
			}
		});
		// Tapping an image opens the full-screen viewer with every image's file path and the
		// tapped index, so it starts on that image.
		imagelv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MvpDetailsImageInfoActivity.this, ImageShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", position);
				ArrayList<String> imageList = new ArrayList<String>();
				
				for (int i = 0; i < mvpProMsg.getImg().size(); i++) {
					imageList.add(((MvpProImage) mvpProMsg.getImg().get(i)).getFile_path());
				}
				bundle.putStringArrayList("imageList", imageList);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	
	
	
	
	
	
	
	/**
	 * Posts type "2" to the relation endpoint for this product. A "result" of "1" means the
	 * product is now collected and shows the filled icon; any other value shows the empty icon. No
	 * failure callback is passed.
	 */
	private void collectionProduct() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("user_id", uid);
		requestParams.addBodyParameter("id", mvpProMsg.getId());
		requestParams.addBodyParameter("type", "2");
		HttpUtil.getdataPost("http://api.app.example/Itf_mvp/relation", requestParams, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String result = jsonObject.getString("result");
					if (result.equals("1")) {
						imageView2.setBackgroundResource(R.drawable.ic_mvp_shouy);
						Toast.makeText(MvpDetailsImageInfoActivity.this, "收藏成功！", Toast.LENGTH_LONG).show();
					}else{
						imageView2.setBackgroundResource(R.drawable.ic_shouc_no);
						Toast.makeText(MvpDetailsImageInfoActivity.this, "取消收藏成功！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
	}
	
	/**
	 * Posts the user id and the stored mid. A "result" of "1" shows arlgzrel and "2" shows gzrel,
	 * matching statuses "1" and "2" in viewSetData; other results change nothing.
	 */
	private void setGuanZhu() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("user_id", uid);
		requestParams.addBodyParameter("mid", mid);
		HttpUtil.getdataPost("http://api.app.example/Itf_mvp/beafan", requestParams, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String result = jsonObject.getString("result");
					if (result.equals("1")) {
						Toast.makeText(MvpDetailsImageInfoActivity.this, "关注成功！", Toast.LENGTH_LONG).show();
						gzrel.setVisibility(View.INVISIBLE);
						arlgzrel.setVisibility(View.VISIBLE);
					}
					if (result.equals("2")) {
						Toast.makeText(MvpDetailsImageInfoActivity.this, "取消关注成功！", Toast.LENGTH_LONG).show();
						gzrel.setVisibility(View.VISIBLE);
						arlgzrel.setVisibility(View.INVISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://api.app.example/Itf_mvp/productDetial?id="+pid+"&user_id="+uid, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				JsonUtils utils = new JsonUtils();
				// A null parse skips binding, so the scroll view made visible in viewSetData stays
				// in its layout state.
				mvpProMsg = utils.getMvpProMsg(json);
				if (mvpProMsg != null) {
					viewSetData(mvpProMsg);
					// An is_collect of "0" shows the empty icon, and any other value the filled
					// one, matching collectionProduct's results.
					if (mvpProMsg.getIs_collect().equals("0")) {
						imageView2.setBackgroundResource(R.drawable.ic_shouc_no);
					}else{
						imageView2.setBackgroundResource(R.drawable.ic_mvp_shouy);
					}
				}
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String strMsg) {

			}
		});
	}
	
	/**
	 * Uses the same relation endpoint as collectionProduct, but with type "1".
	 */
	private void dianzanStatus() {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("user_id", uid);
		requestParams.addBodyParameter("id", mvpProMsg.getId());
		requestParams.addBodyParameter("type", "1");
		HttpUtil.getdataPost("http://api.app.example/Itf_mvp/relation", requestParams, new DonwloadBack() {
			
			@Override
			public void getDataString(String json) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					String result = jsonObject.getString("result");
					if (result.equals("1")) {
						animationIV.setImageResource(R.drawable.zan_00013);
						// The count is adjusted from the displayed text rather than refetched:
						// shown "12" becomes "13" on result "1" and "11" otherwise.
						int num = Integer.parseInt(zanmun.getText().toString())+1;
						zanmun.setText(num+"");
					}else{
						animationIV.setImageResource(R.drawable.zan_00000);
						int num = Integer.parseInt(zanmun.getText().toString())-1;
						zanmun.setText(num+"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
		});
	}
	
	
	// Reloads the comment list when a new comment has been added elsewhere
	BroadcastReceiver broadcastReceiverCommentAdd = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Cleared first because getComentList appends to clistAll; without this the reload
			// would duplicate every comment.
			clistAll.clear();
			getComentList();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
		// activity.
		unregisterReceiver(broadcastReceiverCommentAdd);
	}
}
