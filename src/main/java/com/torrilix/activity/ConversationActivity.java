/*
 * Chat screen that sets its title from the "title" query parameter of the launching intent's data
 * URI. That URI must be present, or the getQueryParameter call fails. The back area closes the
 * screen.
 */
package com.torrilix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

/**
 * 
 * @ClassName:  ConversationActivity   
 * @Description: 聊天界面
 */
public class ConversationActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_conversation);

		TextView name = (TextView)findViewById(R.id.name);

		Intent intent = getIntent();

		name.setText(intent.getData().getQueryParameter("title"));
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
	}
}
