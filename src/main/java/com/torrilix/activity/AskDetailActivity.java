/*
 * Shows one article's detail: its HTML body in a WebView, its title, date, up to three keyword
 * tags, its like state and the first page of comments. onCreate starts two separate GET requests,
 * one for the detail and one for the comments. It also registers a receiver for
 * "addAskNewsAndProj.Add" that clears and reloads the comments, and onDestroy unregisters it. A
 * loading animation covers the page until the detail arrives. Both comment rows open
 * CommentActivity with the article id, user id and type "3", the like button posts a relation
 * request, and share builds a share dialog from the loaded detail.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.CommentListAdapter;
import com.torrilix.bean.CommentData;
import com.torrilix.bean.CommentList;
import com.torrilix.bean.FindAskInfo;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AskDetailActivity extends Activity{

	private WebView wv;
	/**
	 * Null until the detail request returns; showShare does nothing while it is null.
	 */
	private FindAskInfo findAskInfo;
	private TextView title;
	private TextView time;
	private TextView tag1;
	private TextView tag2;
	private TextView tag3;
	private TextView pingnumtv;
	/**
	 * Holds only the latest batch returned, while clistAll collects everything the adapter shows.
	 */
	private List<CommentData> clist;
	private MyListView pinglv;
	private CommentListAdapter adapter;
	/**
	 * Passed to the adapter as its data. The comment receiver clears it before reloading so
	 * entries are not duplicated.
	 */
	private List<CommentData> clistAll = new ArrayList<CommentData>();
	private RelativeLayout prel;
	private RelativeLayout lookpingrel;
	private RelativeLayout loadanimrel;
	private RelativeLayout zanrel;
	private ImageView animationIV;
	private AnimationDrawable animationDrawable;
	private ScrollView scrollVi;
	private ImageView imagezan;
	/**
	 * Replaced in initView by the stored user id.
	 */
	private String uid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ask_detail);
		initView();//初始化视图
		getAskInfoFromSer();//从服务器获取信息
		getComentList();//获取评论列表
		//注册广播
		IntentFilter intenFilter=new IntentFilter("addAskNewsAndProj.Add");
		registerReceiver(broadcastReceiverCommentAdd, intenFilter);

	}
	
	
	private void getComentList() {
		// Always requests page 1 of type 3 comments, using the article id from the launching
		// intent's extras.
		String url="http://www.service.example/Itf_mvp/commentList?id="+getIntent().getExtras().getString("id")+"&page="+1+"&type=3"+"&place=1";
		HttpUtil.getStringDataGet(url, new DonwloadBack() {
			
			@Override
			public void getDataString(String result) {
				JsonUtils jsonUtils=new JsonUtils();
				CommentList commentList=jsonUtils.getCommentList(result);
				clist=commentList.getCommentData();
				// Appends rather than replaces, so a reload relies on the receiver clearing
				// clistAll first.
				clistAll.addAll(clist);
				adapter.setData(clistAll);
				pingnumtv.setText("评论（"+commentList.getComment_nums()+"）");
				// The total arrives as a string and is parsed here. The "see all" row is hidden
				// when it is 3 or less: "3" hides it and "4" shows it.
				if(Integer.parseInt(commentList.getComment_nums())<=3){
					lookpingrel.setVisibility(View.INVISIBLE);
				}else{
					lookpingrel.setVisibility(View.VISIBLE);
				}
				
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String string) {
				
			}
		});
		
	}


	/**
	 * 初始化视图
	 */
	private void initView() {
		// Falls back to "000" when no user id is stored, and that value is then sent with comments
		// and likes.
		uid = getSharedPreferences("config", MODE_PRIVATE).getString("userId", "000");
		prel=(RelativeLayout) findViewById(R.id.prel);
		lookpingrel=(RelativeLayout) findViewById(R.id.lookpingrel);
		zanrel=(RelativeLayout) findViewById(R.id.zanrel);
		pingnumtv=(TextView) findViewById(R.id.pingnumtv);
		loadanimrel=(RelativeLayout) findViewById(R.id.loadanimrel);
		animationIV = (ImageView) findViewById(R.id.imageanim);
		// The animation starts at once and runs until getAskInfoFromSer receives a non-null
		// detail.
		animationIV.setImageResource(R.drawable.animation);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();
		scrollVi=(ScrollView) findViewById(R.id.scrollVi);
		wv=(WebView) findViewById(R.id.webview);
		// JavaScript is enabled for the article HTML, while file access is turned off.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		wv.getSettings().setAllowFileAccess(false);
        wv.setVisibility(View.VISIBLE);
		imagezan=(ImageView) findViewById(R.id.imagezan);
        title=(TextView) findViewById(R.id.title);
        time=(TextView) findViewById(R.id.time);
        tag1=(TextView) findViewById(R.id.tag1);
        tag2=(TextView) findViewById(R.id.tag2);
        tag3=(TextView) findViewById(R.id.tag3);
        
        pinglv=(MyListView) findViewById(R.id.pinglv);
        adapter=new CommentListAdapter(this);
        pinglv.setAdapter(adapter);
        
        prel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("pid", getIntent().getExtras().getString("id"));
				bundle.putString("uid",uid);
				bundle.putString("type","3");
				Intent intent=new Intent();
				intent.setClass(AskDetailActivity.this, CommentActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
       // Opens the same comment screen with the same extras as the prel row.
       lookpingrel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle=new Bundle();
				bundle.putString("pid", getIntent().getExtras().getString("id"));
				bundle.putString("uid",uid);
				bundle.putString("type","3");
				Intent intent=new Intent();
				intent.setClass(AskDetailActivity.this, CommentActivity.class);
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
      zanrel.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			RequestParams params=new RequestParams();
			params.addBodyParameter("id", getIntent().getExtras().getString("id"));
			params.addBodyParameter("user_id", uid);
			// Posts type "6" to the relation endpoint. The reply's "result" field sets the icon,
			// "1" meaning liked and anything else unliked, so the server's answer decides the new
			// state and the client never flips the icon itself.
			params.addBodyParameter("type", "6");
			HttpUtil.getdataPost("http://www.service.example/Itf_mvp/relation", params, new DonwloadBack() {
				
				@Override
				public void getDataString(String result) {
					try {
						JSONObject jsonObject=new JSONObject(result);
						String rr=jsonObject.getString("result");
						if(rr.equals("1")){
							imagezan.setImageResource(R.drawable.zan_00013);
						}else{
							imagezan.setImageResource(R.drawable.zan_00000);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			});
			
		}
	});
      
      findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showShare();
			
		}
	});
	}
	
	
	BroadcastReceiver broadcastReceiverCommentAdd = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Cleared before reloading because getComentList appends to clistAll.
			clistAll.clear();
			
			getComentList();
			
		}
	}; 
	
	
	private void showShare() {
		 // Sharing waits for the detail response, because the title, image and description come
		 // from it.
		 if(findAskInfo==null){
			 return;
		 }
		 ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 oks.setTitle(findAskInfo.getTitle());
		 // The title link, share link and site link all point to the same article page, built from
		 // the id extra.
		 oks.setTitleUrl("http://www.service.example/findNews/detail/"+getIntent().getExtras().getString("id"));//点击跳转
		 oks.setImageUrl(findAskInfo.getWx_pic_path());
		 oks.setUrl("http://www.service.example/findNews/detail/"+getIntent().getExtras().getString("id"));//点击跳转
		 oks.setText(findAskInfo.getDescription());
		 oks.setSite("示例站点");
		 oks.setSiteUrl("http://www.service.example/findNews/detail/"+getIntent().getExtras().getString("id"));
		// 启动分享GUI
		 oks.show(this);		
	}
	
	
	/**
	 * 从服务器获取动态详情
	 */
	private void getAskInfoFromSer() {
		// Reads the user id from preferences again rather than using uid, with the same "000"
		// fallback.
		String url="http://www.service.example/Itf_module/newsDetial?id="+getIntent().getExtras().getString("id")+"&userid="+getSharedPreferences("config", MODE_PRIVATE).getString("userId", "000");
		HttpUtil.getStringDataGet(url, new DonwloadBack() {
			
			@Override
			public void getDataString(String result) {
				JsonUtils util=new JsonUtils();
				findAskInfo=util.getFindAskInfo(result);
				// A null result leaves the loading animation on screen and the content hidden.
				if(findAskInfo!=null){
					loadanimrel.setVisibility(View.INVISIBLE);
					scrollVi.setVisibility(View.VISIBLE);
					if(animationDrawable.isRunning()){
						animationDrawable.stop();
						animationIV.clearAnimation();
					}
					// Renders the body from the HTML string in the response instead of fetching a
					// page by URL.
					wv.loadDataWithBaseURL(null, findAskInfo.getContent(), "text/html", "UTF-8", null);
					
					int length=findAskInfo.getKeyword().size();
					List<String> list=findAskInfo.getKeyword();
					title.setText(findAskInfo.getTitle());
					time.setText(findAskInfo.getPub_date());
					
					// "0" shows the empty like icon and "1" the filled one; any other value keeps
					// the icon from the layout.
					if(findAskInfo.getIszan().equals("0")){//没有点赞
						imagezan.setImageResource(R.drawable.zan_00000);
					}
					if(findAskInfo.getIszan().equals("1")){//已经点过赞了
						imagezan.setImageResource(R.drawable.zan_00013);
					}
					
					// Exactly one, two or three keywords make that many tags visible; for example,
					// two keywords show tag1 and tag2 and hide tag3. Any other count, including
					// zero or more than three, leaves the tags as the layout defines them.
					if(length==1){
						tag1.setVisibility(View.VISIBLE);
						tag2.setVisibility(View.INVISIBLE);
						tag3.setVisibility(View.INVISIBLE);
						tag1.setText(list.get(0));
					}
					if(length==2){
						tag1.setVisibility(View.VISIBLE);
						tag2.setVisibility(View.VISIBLE);
						tag3.setVisibility(View.INVISIBLE);
						tag1.setText(list.get(0));
						tag2.setText(list.get(1));
					}
					if(length==3){
						tag1.setVisibility(View.VISIBLE);
						tag2.setVisibility(View.VISIBLE);
						tag3.setVisibility(View.VISIBLE);
						tag1.setText(list.get(0));
						tag2.setText(list.get(1));
						tag3.setText(list.get(2));
					}
				}
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String string) {
				
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver lives for the activity's whole
		// lifetime.
		unregisterReceiver(broadcastReceiverCommentAdd);
	}
}
