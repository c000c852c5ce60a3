/*
 * Displays a web page whose address arrives in the "url" extra, inside an in-app WebView with
 * JavaScript enabled and a 12 default font size. The "what" extra picks one of two fixed titles.
 * Link clicks stay in the same WebView, and the back key steps through the WebView history before
 * it closes the screen.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class LinkToWebActivity extends Activity {
	private WebView wv;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_link_to_web);
		wv = (WebView) findViewById(R.id.webView1);
		title = (TextView) findViewById(R.id.title);
		
		String where = getIntent().getExtras().getString("what");
		// Only the exact value "link" gets the first title; any other value gets the second.
		if(where.equals("link")){
			title.setText("网站链接");
		}else{
			title.setText("亮点");
		}
		
		WebSettings set = wv.getSettings();
		set.setDefaultFontSize(12);
		set.setJavaScriptEnabled(true);
		
		
		init();
	}
/**
 * Public handler taking a View; only R.id.imageView1 closes the screen, and other views are
 * ignored.
 */
public void onClick(View v){
	if(R.id.imageView1==v.getId()){
		finish();
	}
}
	private void init() {
		
		wv.loadUrl(getIntent().getExtras().getString("url"));
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps every followed link inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// With history left, the key is consumed by goBack; with none, finish is called and the event
	// is still passed on to super.
	if (keyCode == KeyEvent.KEYCODE_BACK) {     
	        if (wv.canGoBack()) {     
	        	wv.goBack();
	            return true;    
	        }     
	        else   
	            finish();
	    }    
	    	return super.onKeyDown(keyCode, event);
	}	
}
