/*
 * Opens a payment page by building a WebView in code and making it the whole content view, then
 * loads the address from the intent extras.
 */
package com.torrilix.activity.payali;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 手机网页版支付: shows the page whose address the caller hands as "url".
 */
public class H5PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(this);
		// With a plain WebViewClient set, links open inside this WebView instead of going to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getExtras().getString("url"));
	}
}
