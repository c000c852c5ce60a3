/*
 * Shows a service type and its description, prefilled from the launching intent unless its where
 * extra is "add". Only the back button is wired, so the screen displays the values and returns no
 * result.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 添加订单服务
 */
public class AddOrderFuWuActivity extends Activity {
	
	private RelativeLayout relativeLayout2;
	private TextView type,dele;
	/**
	 * 详细说明
	 */
	private EditText info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_order_fu_wu);
		initView();
	}

	private void initView() {
		relativeLayout2=(RelativeLayout) findViewById(R.id.relativeLayout2);
		type=(TextView) findViewById(R.id.type);
		dele=(TextView) findViewById(R.id.dele);
		info=(EditText) findViewById(R.id.info);
		// Requires the launching intent to carry extras with a where key; for any value other than
		// "add", type and info come from the extras.
		Bundle extras = getIntent().getExtras();
		String where = extras.getString("where");
		if(!where.equals("add")){
			type.setText(extras.getString("type"));
			info.setText(extras.getString("info"));
		}
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
}
