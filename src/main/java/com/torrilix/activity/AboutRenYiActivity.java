/*
 * Shows a static about screen with no title bar; its back row just closes the activity, so nothing
 * is saved or returned.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

/**
 * 关于我们 (opened from the settings)
 */
public class AboutRenYiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or Android throws when the
		// window is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_aboutrenyi);
		// 返回
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
