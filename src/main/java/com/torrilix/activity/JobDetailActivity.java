/*
 * Shows one job posting's details and lets the user share the posting, apply to it or collect it.
 * The position id comes from the launching Intent. onCreate reads the saved login state and user
 * id from the "config" preferences, binds the views, reads the id and then requests the detail.
 * The response fills firstDetails, and sharing, applying, collecting and the two row clicks all
 * read that field afterwards. Apply and collect both go through delivery, which takes its request
 * address from the url field and decides how to read the reply from the flag field; onClick sets
 * both fields just before calling it.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.bean.FirstDetails;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

//职位详情页面
public class JobDetailActivity extends Activity {
	
	private Handler handler=new Handler();
	/**
	 * Detail parsed from the detail response. It stays null until that response arrives and
	 * parses, and showShare returns early while it is null.
	 */
	private FirstDetails firstDetails;
	private ImageView logo,imagedeliver,imageco;
	private WebView wvduty,wvrequire,wvmessage;
	private TextView jobposition,tt,financing,time,position,dreg,sal,company,lasttime,deliver,collect;
	/**
	 * url and flag are written by onClick just before delivery runs, and the reply callback reads
	 * flag again, so both describe the most recent apply or collect tap.
	 */
	private String id,pname,uid,company_id,url,salary,flag;
	private SharedPreferences sp;
	private RelativeLayout showrel;
	private boolean isLogin;
	private WebSettings settings1,settings2,settings3;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jobdetail);
		// Login state must be read before initView, because initView uses isLogin to choose the
		// first labels and icons.
		SharedPreferences sp=getSharedPreferences("config",MODE_PRIVATE);
		uid=sp.getString("userId","");
		isLogin=sp.getBoolean("isLogin", false);
		initView();
		// Must run before getFirstData, which puts id into the detail request query.
		getBundleData();
		getFirstData();
		
		
	}
	
	/**
	 * Builds the share sheet from firstDetails. With salary bounds 15 and 25 the title reads
	 * "15K-25K  " followed by the position name. The title link, content link and site link all
	 * point at the same detail page for this id, and the attract text is the body.
	 */
	private void showShare() {
		if(firstDetails==null){
			return;
		}
		OnekeyShare oks = new OnekeyShare();

		 // title标题
		oks.setTitle(firstDetails.getSalary_begin()+"K-"+firstDetails.getSalary_end()+"K  "+firstDetails.getPosition_name());
		 // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.jobboard.example/position/detail/"+firstDetails.getId());
		oks.setImageUrl(firstDetails.getLogo());
        oks.setUrl("http://www.jobboard.example/position/detail/"+firstDetails.getId());
        oks.setText(firstDetails.getAttract());
        
		 // site是分享此内容的网站名称
		oks.setSite("示例招聘");
		 // siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.jobboard.example/position/detail/"+firstDetails.getId());
			
		// 启动分享GUI
		oks.show(this);
	}
		
	private void initView() {
		showrel=(RelativeLayout) findViewById(R.id.showrel);
		logo=(ImageView) findViewById(R.id.logoc);
		imagedeliver=(ImageView) findViewById(R.id.imagedeliver);
		imageco=(ImageView) findViewById(R.id.imageco);
		wvduty=(WebView) findViewById(R.id.wvduty);
		wvrequire=(WebView) findViewById(R.id.wvrequire);
		wvmessage=(WebView) findViewById(R.id.wvmessage);
		// All three description WebViews get the same default font size, so the duty, requirement
		// and other-info sections match.
		settings1=wvduty.getSettings();
		settings2=wvrequire.getSettings();
		settings3=wvmessage.getSettings();
		settings1.setDefaultFontSize(14);
		settings2.setDefaultFontSize(14);
		settings3.setDefaultFontSize(14);
		jobposition=(TextView) findViewById(R.id.jobposition);
		financing=(TextView) findViewById(R.id.financing);
		time=(TextView) findViewById(R.id.time);
		position=(TextView) findViewById(R.id.position);
		dreg=(TextView) findViewById(R.id.dreg);
		sal=(TextView) findViewById(R.id.sal);
		company=(TextView) findViewById(R.id.company);
		lasttime=(TextView) findViewById(R.id.lasttime);
		deliver=(TextView) findViewById(R.id.toudi);
		collect=(TextView) findViewById(R.id.collect);
			
		// Logged-out users see the plain apply and collect labels and icons. For logged-in users
		// these keep the layout's values until the detail response sets them from is_send and
		// is_collect.
		if(!isLogin){
			deliver.setText("投递");
			collect.setText("收藏");
			imagedeliver.setImageResource(R.drawable.ic_msg_td_nor);
			imageco.setImageResource(R.drawable.ic_msg_sel_nor);
		}
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		
		});
	}
	private void getBundleData() {
		 // Requires the launching Intent to carry extras holding the position id under "id".
		 id=getIntent().getExtras().getString("id");
	}
	
	/**
	 * Re-reads the login state on every tap, so a login made after this screen opened is honoured.
	 * The back image finishes with the same animation as the back key. Apply and collect act only
	 * when logged in; otherwise the tap does nothing.
	 */
	public void onClick(View view){
		SharedPreferences sp=getSharedPreferences("config",MODE_PRIVATE);
		uid=sp.getString("userId","");
		isLogin=sp.getBoolean("isLogin", false);
		if(R.id.imageView1==view.getId()){
			finish();
			overridePendingTransition(R.anim.move_in, R.anim.move_out);
		}
		if(R.id.colectrel==view.getId()&&isLogin){  //收藏
			flag="colectrel";
			url="http://www.jobboard.example/itf_position/getPositionCollect";
			delivery();
		}
		if(R.id.deliverrel==view.getId()&&isLogin){
			flag="deliverrel";
			url="http://www.jobboard.example/itf_position/getpositionDelive";		
			delivery();
		}
	}
	
	/**
	 * Posts position_id and user_id to the url chosen by onClick when the network check passes;
	 * otherwise it only shows a no-network toast.
	 */
	private void delivery() {
		boolean linked=CheckNetworkUtil.isNetworkAvailable(JobDetailActivity.this);
		if(linked==true){
		
		RequestParams params = new RequestParams(); 
		// Reads firstDetails, so it relies on the detail response having arrived first.
		params.addBodyParameter("position_id", firstDetails.getId());
		params.addBodyParameter("user_id", uid);
		
		HttpUtil.getdataPost(url,params,new DonwloadBack() {

				@Override
				public void getDataString(String dateString) {
					try {
						JSONObject json = new JSONObject(dateString);
						if(flag.equals("deliverrel")){
							String result=json.getString("result");
							// Apply result 0 is a refusal that asks the user to complete the
							// résumé first; nothing else changes.
							if(result.equals("0")){
								Toast.makeText(JobDetailActivity.this, "亲，请完善简历了再投递~", Toast.LENGTH_SHORT).show();
							}
							// Result 1 is success. The reply also carries hasDeliCount, today's
							// apply count, which the toast shows. A broadcast with action
							// "broadcast.action" is sent, and the apply row is disabled so the
							// same application cannot be sent twice.
							if (result.equals("1")) {
								String hasDeliCount=json.getString("hasDeliCount");
								Toast.makeText(JobDetailActivity.this, "亲，投递成功，今天已经投递了"+hasDeliCount+"份简历。", Toast.LENGTH_LONG).show();
								//发送广播
								Intent intent=new Intent("broadcast.action");
								intent.putExtra("data", "yes i am data");
								sendBroadcast(intent);
								findViewById(R.id.deliverrel).setEnabled(false);
								imagedeliver.setImageResource(R.drawable.ic_deliver_job);
								deliver.setText("已投递");
							}
							// Result 2 means the user has already applied, so only the label
							// changes. Result 3 means today's apply limit is reached, and the
							// screen stays as it was.
							if (result.equals("2")) {
								deliver.setText("已投递");
								Toast.makeText(JobDetailActivity.this, "亲，您已经投递过该职位。", Toast.LENGTH_SHORT).show();
							}
							if (result.equals("3")) {
								Toast.makeText(JobDetailActivity.this, "亲，您今天投递的数量已满。", Toast.LENGTH_SHORT).show();
							}
						}
						if (flag.equals("colectrel")) {
							String result=json.getString("result");
							// Collect result 1 marks the job as collected and disables the collect
							// row. Result 2 means the job was already collected, and only the
							// label changes.
							if (result.equals("1")) {
								collect.setText("已收藏");
								Toast.makeText(JobDetailActivity.this, "亲，收藏成功！", Toast.LENGTH_SHORT).show();
								imageco.setImageResource(R.drawable.ic_collection_job);
								findViewById(R.id.colectrel).setEnabled(false);
							}
							if (result.equals("2")) {
								collect.setText("已收藏");
								Toast.makeText(JobDetailActivity.this, "亲，您已经收藏过该职位~", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						// A reply that is not JSON or lacks "result" is only logged, and the
						// buttons keep their state.
						e.printStackTrace();
					}
				
				}
			});
		}else{
			Toast.makeText(JobDetailActivity.this, "亲网络飞到月球上去了~", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void getFirstData(){

		// A stored user id of "000" is sent as an empty userId.
		if(uid.equals("000")){
			uid="";
		}
		// A GET with position_id and userId in the query. The reply's is_send and is_collect
		// values set the apply and collect states for this user.
		HttpUtil.getStringDataGet("http://www.jobboard.example/itf_position/getPositionDetail/?position_id="+id+"&userId="+uid
				, new DonwloadBack() {

			    @Override
			    public void getDataString(String dateString) {			    	
			    	JsonUtils jsonUtils=new JsonUtils();
			    	firstDetails=jsonUtils.getFirstDetailsString(dateString);
			    	// The content area becomes visible only when the reply parses into a detail.
			    	if(firstDetails!=null){
			    		
			    		showrel.setVisibility(View.VISIBLE);
			    	}
			    	if(firstDetails==null){
			    		return;
			    	}
			    	// Each server HTML fragment is wrapped in a div with one grey style, so the
			    	// three sections share a text colour.
			    	wvduty.loadDataWithBaseURL(null, "<style>div,div p{color:#787e7f;}</style><div>"+firstDetails.getDuty()+"<div>", "text/html", "UTF-8", null);
					wvrequire.loadDataWithBaseURL(null, "<style>div,div p{color:#787e7f;}  </style><div>"+firstDetails.getJob_skill()+"<div>", "text/html", "UTF-8", null);
					wvmessage.loadDataWithBaseURL(null, "<style>div,div p{color:#787e7f;} </style><div>"+firstDetails.getOther_info()+"<div>", "text/html", "UTF-8", null);
					company.setText(firstDetails.getCompany_name());
					financing.setText(firstDetails.getAttract());
					time.setText(firstDetails.getWork_expc());
					position.setText(firstDetails.getWork_city());
					dreg.setText(firstDetails.getDegree());
					// Shows only the bounds, for example "15-25", while the share title adds the K
					// units.
					sal.setText(firstDetails.getSalary_begin()+"-"+firstDetails.getSalary_end());
					// A missing property falls back to a fixed no-part-time-info label.
					if(firstDetails.getProperty()==null){
						lasttime.setText("暂无兼职信息");
					}else{
						lasttime.setText(firstDetails.getProperty());
					}
					
					jobposition.setText(firstDetails.getPosition_name());
					
					// is_send "0" and "2" both show the apply state and "1" shows applied. For
					// is_collect, "0" and "2" show collect and "1" shows collected. Any other
					// value leaves the label and icon as initView set them.
					if (firstDetails.getIs_send().equals("0")) {
						deliver.setText("投递");
						imagedeliver.setImageResource(R.drawable.ic_msg_td_nor);
					}
					if (firstDetails.getIs_send().equals("1")) {
						deliver.setText("已投递");
						imagedeliver.setImageResource(R.drawable.ic_deliver_job);
					}
					if (firstDetails.getIs_collect().equals("2")) {
						collect.setText("收藏");
						imageco.setImageResource(R.drawable.ic_msg_sel_nor);
					}
					if (firstDetails.getIs_send().equals("2")) {
						deliver.setText("投递");
						imagedeliver.setImageResource(R.drawable.ic_msg_td_nor);
					}
					if (firstDetails.getIs_collect().equals("0")) {
						collect.setText("收藏");
						imageco.setImageResource(R.drawable.ic_msg_sel_nor);
					}
					if (firstDetails.getIs_collect().equals("1")) {
						collect.setText("已收藏");
						imageco.setImageResource(R.drawable.ic_collection_job);
					}
					
					BitmapUtils bUtils=new BitmapUtils(JobDetailActivity.this);
			    	bUtils.display(logo, firstDetails.getLogo());
					// The match-rate and company row handlers are attached only after a detail
					// arrives, so they can always read its ids.
					findViewById(R.id.relaleak).setOnClickListener(new View.OnClickListener(){
						
						@Override
						public void onClick(View v) {
							
							getSharedPreferences("config",MODE_PRIVATE);
							// Opens the match screen with the position id under "id", the key
							// JobVeryActivity reads.
							Intent intent=new Intent(JobDetailActivity.this,JobVeryActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("id", firstDetails.getId());
							intent.putExtras(bundle);
							startActivity(intent);
						}
				    });
					findViewById(R.id.comrel).setOnClickListener(new View.OnClickListener(){
					
					@Override
					public void onClick(View v) {
						// Passes company_id, and the work city under "position", to the company
						// screen.
						Intent intent=new Intent(JobDetailActivity.this,CompanyDetailActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("company_id", firstDetails.getCompany_id());
						bundle.putString("position", firstDetails.getWork_city());
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
			    });
			    }
			    
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String dateString) {
			}
		});
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen with the same exit animation as the back image, and the event
		// still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.move_in, R.anim.move_out);
		}
		return super.onKeyUp(keyCode, event);
	}
}
