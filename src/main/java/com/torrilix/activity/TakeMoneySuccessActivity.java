/*
 * Shows a confirmation with no title bar; both buttons just close it.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 提现成功: shown once PostMoneyCodeActivity's withdrawal is accepted.
 */
public class TakeMoneySuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_money_success);
		// One listener is shared, so the back row and the OK button behave the same.
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.backrel).setOnClickListener(close);
		findViewById(R.id.ok).setOnClickListener(close);
	}
}
