/*
 * Shows one idea, chosen by the "id" extra, and lets the user toggle it as collected or share it.
 * onCreate inflates the layout, and initView binds the views, starts the detail GET and wires the
 * click handlers. The GET callback parses the response into the putIdea field and fills the views.
 * Sharing and collecting both read putIdea, so they do nothing until a detail response has been
 * parsed. The collected state lives only in imageView3's background: the detail response sets it
 * from is_collect, and each collect response sets it from its result.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrilix.bean.PutIdea;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PutIdeaNewDetailsActivity extends Activity{
	
	private TextView title,info,type;
	private ImageView image,backimage,imageView3,imageView4;
	private RelativeLayout relativeLayout1;
	private PutIdea putIdea;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView, so this
		// call has to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_put_idea_new_details);
		initView();
	}
	private void initView() {
		title=(TextView)findViewById(R.id.title);
		info=(TextView)findViewById(R.id.textView1);
		type=(TextView)findViewById(R.id.textView2);
		relativeLayout1=(RelativeLayout)findViewById(R.id.relativeLayout1);
		image=(ImageView)findViewById(R.id.imageView1);
		backimage=(ImageView)findViewById(R.id.backimage);
		imageView3=(ImageView)findViewById(R.id.imageView3);
		imageView4=(ImageView)findViewById(R.id.imageView4);
		
		// putIdea stays null until this request's response is parsed, which is why the click
		// handlers below check it first.
		getDataFromSer();
		
		// Tapping the whole relativeLayout1 toggles the collection; imageView3 only displays the
		// resulting state.
		relativeLayout1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				collectionProduct();
			}
		});
		
		backimage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		imageView4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showShare();
			}
		});
	}
	
	 private void showShare() {
			           
		 // There is nothing to share before the detail response has filled putIdea.
		 if (putIdea == null) return;
		 // The SDK is initialised on every share tap, before the OnekeyShare is built.
		 ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 oks.setTitle(putIdea.getTitle());
		 // The same share link, built from the idea id, is used for the title link, the page URL
		 // and the site URL.
		 oks.setTitleUrl("http://www.ideas.example/Mvp_zone/mvp_ideas_share?id="+putIdea.getId());  
		 oks.setImageUrl(putIdea.getPic());
		 oks.setUrl("http://www.ideas.example/Mvp_zone/mvp_ideas_share?id="+putIdea.getId());
		 oks.setText(putIdea.getDescription());
		 oks.setSite("示例站点");	  
		 oks.setSiteUrl("http://www.ideas.example/Mvp_zone/mvp_ideas_share?id="+putIdea.getId());
		// 启动分享GUI
		 oks.show(this);
		 
		    }
	
	private void getDataFromSer(){
		// The user id comes from the private "config" preferences; with no stored userId an empty
		// user_id is sent.
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		// The launching Intent must carry an "id" string extra, as PutIdeaNewLibraryListActivity
		// supplies.
		HttpUtil.getStringDataGet("http://www.ideas.example/Itf_mvp/ideas_detial?id="
				+ getIntent().getExtras().getString("id") + "&user_id="
				+ sp.getString("userId", ""), new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				JsonUtils util=new JsonUtils();
				// The parsed idea is kept in the field so that sharing and collecting can use it
				// later.
				putIdea=util.getPutIdea(str);
				setDataToView(putIdea);
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String str) {
			}
		});
	}
	/**
	 * options is rebuilt each time setDataToView runs.
	 */
	private DisplayImageOptions options;
	private void setDataToView(PutIdea putIdea){
		title.setText(putIdea.getTitle());
		info.setText(putIdea.getDescription());
		// The type is framed with dashes, so a type of "Tech" shows as "—Tech—".
		type.setText("—"+putIdea.getType()+"—");
		imageLoader = ImageLoader.getInstance();
		// Images are cached on disk only, not in memory.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.build();
		imageLoader.displayImage(putIdea.getPic(),image, options);
		
		// An is_collect of "0" shows the not-collected icon, and any other value shows the
		// collected one. getIs_collect must not return null here.
		if(putIdea.getIs_collect().equals("0")){
			imageView3.setBackgroundResource(R.drawable.ic_shoucangno);
		}else{
			imageView3.setBackgroundResource(R.drawable.col_bg_put_yes);
		}
	}
	

	// 收藏或取消收藏
	private void collectionProduct(){
		if (putIdea == null) return;
		System.out.println("-----2121212---dianji----"+putIdea.getId());
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		RequestParams params=new RequestParams();
		// This request falls back to "000" when no userId is stored, while the detail request
		// falls back to an empty string.
		params.addBodyParameter("user_id", sp.getString("userId","000"));
		params.addBodyParameter("id", putIdea.getId());
		// Every toggle sends the same fixed "type" value; only the server's reply decides whether
		// the idea is now collected or removed.
		params.addBodyParameter("type", "4");
		HttpUtil.getdataPost("http://www.ideas.example/Itf_mvp/relation", params, new DonwloadBack() {
			
			@Override
			public void getDataString(String str) {
				System.out.println("-----2121212-------"+str);
				JSONObject obj;
				try {
					obj = new JSONObject(str);
					// A result of "1" means collected, and any other value is treated as removed.
					// A reply without "result" throws JSONException, which is caught, leaving the
					// icon unchanged.
					if(obj.getString("result").equals("1")){
						imageView3.setBackgroundResource(R.drawable.col_bg_put_yes);
						Toast.makeText(PutIdeaNewDetailsActivity.this, "收藏成功！", Toast.LENGTH_LONG).show();
					} else{
						imageView3.setBackgroundResource(R.drawable.ic_shoucangno);
						Toast.makeText(PutIdeaNewDetailsActivity.this, "取消收藏成功！", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}

}
