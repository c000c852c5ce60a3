package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class MessageCenterActivity extends Activity {
	private ImageView image01, image02, image03, image04;
	private RelativeLayout msgrel01, msgrel02, msgrel03, msgrel04;
	private int sys = 0;
	private int order = 0;
	private int comment = 0;
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_center);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();

		RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener());
		RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
				new MyReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
	}

	private void initView() {
		msgrel01 = (RelativeLayout) findViewById(R.id.msgrel01);
		msgrel02 = (RelativeLayout) findViewById(R.id.msgrel02);
		msgrel03 = (RelativeLayout) findViewById(R.id.msgrel03);
		msgrel04 = (RelativeLayout) findViewById(R.id.msgrel04);
		image01 = (ImageView) findViewById(R.id.image01);
		image02 = (ImageView) findViewById(R.id.image02);
		image03 = (ImageView) findViewById(R.id.image03);
		image04 = (ImageView) findViewById(R.id.image04);
		Bundle bundle = getIntent().getExtras();
		sys = bundle.getInt("sys");
		order = bundle.getInt("order");
		comment = bundle.getInt("comment");

		if (sys != 0) {
			image01.setVisibility(View.VISIBLE);
		}

		if (order != 0) {
			image02.setVisibility(View.VISIBLE);
		}

		if (comment != 0) {
			image03.setVisibility(View.VISIBLE);
		}

		msgrel01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				image01.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(MessageCenterActivity.this,
						MessageCenterSystemActivity.class);
				startActivity(intent);
			}
		});
		msgrel02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				image02.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(MessageCenterActivity.this,
						MessageCenterBuyActivity.class);
				startActivity(intent);
			}
		});
		msgrel03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				image03.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(MessageCenterActivity.this,
						CommentAndZanActivity.class);
				startActivity(intent);
			}
		});
		msgrel04.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (count != 0) {
					image04.setVisibility(View.VISIBLE);
				} else {
					image04.setVisibility(View.INVISIBLE);
				}
				RongIM.getInstance().startConversationList(
						MessageCenterActivity.this);
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				setResult(3, intent);
				finish();
			}
		});
	}

	private class MyReceiveUnreadCountChangedListener implements
			RongIM.OnReceiveUnreadCountChangedListener {

		@Override
		public void onMessageIncreased(int count) {
			MessageCenterActivity.this.count = count;
			if (MessageCenterActivity.this.count != 0) {
				image04.setVisibility(View.VISIBLE);
			} else {
				image04.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            setResult(3, intent);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }
}
