/*
 * Switches an order-pricing form between two modes with a pair of swap images. In one mode the
 * label reads service time, relativeLayout7 is hidden and the extra form from order_form_include
 * is detached. In the other mode the label reads first-period time, relativeLayout7 is shown and
 * the form is attached to relativeLayout5 again.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PriceOrderFuWuActivity extends Activity{
	private RelativeLayout relativeLayout0,relativeLayout5,relativeLayout6,relativeLayout7;
	private ImageView nopush,yespush;
	private TextView opensta,time01,time02,fentime;

	private EditText editText1,editText2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_price_order_fu_wu);
		initView();
	}

	private void initView() {
		relativeLayout0 = (RelativeLayout) findViewById(R.id.relativeLayout0);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout5);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
		relativeLayout7 = (RelativeLayout) findViewById(R.id.relativeLayout7);
		nopush = (ImageView) findViewById(R.id.nopush);
		yespush = (ImageView) findViewById(R.id.yespush);
		opensta = (TextView) findViewById(R.id.opensta);
		time01 = (TextView) findViewById(R.id.time01);
		time02 = (TextView) findViewById(R.id.time02);
		fentime = (TextView) findViewById(R.id.fentime);
		editText1 = (EditText) findViewById(R.id.editText1);
		editText2 = (EditText) findViewById(R.id.editText2);
		
		// Inflated once with no parent and held in a final local, so both listeners attach and
		// detach the same instance; it starts out attached.
		final View inflate = LayoutInflater.from(PriceOrderFuWuActivity.this).inflate(R.layout.order_form_include, null);
		relativeLayout5.addView(inflate);
		
		yespush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A view can have only one parent, so removeView here and addView in the other
				// listener must stay paired with the image swap that lets only one of them be
				// tapped.
				yespush.setVisibility(View.INVISIBLE);
				nopush.setVisibility(View.VISIBLE);
				fentime.setText("服务时间");
				// INVISIBLE keeps the space of relativeLayout7 in the layout.
				relativeLayout7.setVisibility(View.INVISIBLE);
				relativeLayout5.removeView(inflate);
			}
		});
		
		nopush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yespush.setVisibility(View.VISIBLE);
				nopush.setVisibility(View.INVISIBLE);
				fentime.setText("第一期时间");
				relativeLayout7.setVisibility(View.VISIBLE);
				relativeLayout5.addView(inflate);
			}
		});
		
		//返回
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
