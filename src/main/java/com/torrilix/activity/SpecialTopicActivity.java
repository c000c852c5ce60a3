/*
 * Opens the URL passed in the "url" extra in an in-app WebView with JavaScript on, and closes on
 * back.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A special topic that a banner opens: the web page at the extra "url".
 */
public class SpecialTopicActivity extends Activity {
	private WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_special_topic);
		wv = (WebView) findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links load inside this WebView instead of in an outside
		// browser.
		wv.setWebViewClient(new WebViewClient());
		// The extras and the "url" key are read without checks, so the launcher must always supply
		// them.
		wv.loadUrl(getIntent().getExtras().getString("url"));
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
