/*
 * Shows an introduction web page with JavaScript enabled and offers three actions: share it, open
 * the personal application form (OpenMVPActivity) or open the organization form
 * (OpenOrganizationActivity). The instance stores itself in a static field so that either form can
 * finish this page once its submission succeeds. The back key steps back through the web history
 * before closing the screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class OpenMvpWebActivity extends Activity {
	private WebView wv;
	/**
	 * Assigned in onCreate; both form activities call finish on it after a successful submission.
	 */
	static OpenMvpWebActivity openMvpWebActivity;

	private RelativeLayout nextrel,orgrel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_open_mvp_web);
		wv = (WebView) findViewById(R.id.webView1);
		nextrel= (RelativeLayout)findViewById(R.id.minrel);
		orgrel = (RelativeLayout) findViewById(R.id.orgrel);

		WebSettings set = wv.getSettings();
		set.setDefaultFontSize(12);
		set.setJavaScriptEnabled(true);
		
		// Set before any click handler exists, so a form launched from this page always finds it
		// assigned.
		openMvpWebActivity=this;
		init();
		
		 findViewById(R.id.share).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
		
		nextrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toOpen=new Intent();
		  	      toOpen.setClass(OpenMvpWebActivity.this, OpenMVPActivity.class);
		  	      startActivity(toOpen);
			}
		});
		
		orgrel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toOpen=new Intent();
		  	      toOpen.setClass(OpenMvpWebActivity.this, OpenOrganizationActivity.class);
		  	      startActivity(toOpen);
			}
		});

		
	}

	  private void showShare() {
		  OnekeyShare oks = new OnekeyShare();
			// title标题
			oks.setTitle("示例平台MVP设计师入驻申请");
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://www.app-host.example/itf_zone/mvpH5Share");
			// imageUrl网络图地址
			oks.setImageUrl("http://www.app-host.example/mobileResource/images/AppDown_pic1.png");
			// url是分享内容的链接
			oks.setUrl("http://www.app-host.example/itf_zone/mvpH5Share");
			// text是分享文本
			oks.setText("申请成为MVP，5000位MVP在线等你聊，与大咖擦肩而过的遗憾，千万别犯！");
			// site是分享此内容的网站名称
			oks.setSite("示例平台");
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://www.app-host.example/itf_zone/mvpH5Share");

			// 启动分享
			oks.show(this);
	  }
	
	/**
	 * No setOnClickListener in this class points here. It finishes the screen only for a view
	 * whose id is imageView1.
	 */
	public void onClick(View view) {
		if (R.id.imageView1 == view.getId()) {
			finish();
		}
	}

	private void init() {
		wv.loadUrl("http://www.app-host.example/itf_zone/mvpH5");
		// Loading the url and returning true keeps every link inside this WebView instead of
		// handing it to another app.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	/** 使用back键退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no history left, finish is called and the event still goes on to the default
			// handler.
			if (wv.canGoBack()) {
				wv.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
