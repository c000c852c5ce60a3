/*
 * Shows a web page whose address arrives in the url extra, with JavaScript on and a default font
 * size of 12; tapping imageView1 closes it.
 */
package com.torrilix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ProtocolActivity extends Activity {

	private WebView wv;
	private TextView textView2;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		
		wv = (WebView) findViewById(R.id.webView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		
		//webview用来显示网页的
		WebSettings set = wv.getSettings();
		//设置字体大小
		set.setDefaultFontSize(12);
		//支持js
		set.setJavaScriptEnabled(true);
		//获得传值的对象
		Bundle bundle = getIntent().getExtras();
		//加载网页
		wv.loadUrl(bundle.getString("url"));
	}
	
	/**
	 * 按钮的事件
	 */
	public void onClick(View view){
		// Views other than imageView1 that are routed here are ignored.
		int id = view.getId();
		if(R.id.imageView1 == id){
			finish();
		}
	}

}
