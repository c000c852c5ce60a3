/*
 * Hosts a two-page pager, pictures at index 0 and videos at index 1, and keeps the header buttons,
 * tab underlines and bottom action bars in step with the selected page and the management mode.
 * Two int fields carry the shared state: flage holds the selected page and is written only by
 * onPageSelected, and onClickFlage records the last management toggle. Button taps never call the
 * fragments; they post a string command through sendBroadcastToFrg. The add button reads flage to
 * pick which upload screen to start.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.fragment.PictureFragment;
import com.torrilix.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MyProductActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager vpproduction;
	private PictureFragment pictureFragment;
	private VideoFragment videoFragment;
	private List<Fragment> flist;
	private TextView managepro;
	private TextView canpro;
	private TextView tupianTV;
	private TextView videoTV;
	/**
	 * Set to the running instance in onCreate so other code can reach it; nothing here clears it
	 * again.
	 */
	public static Activity myProductActivity = null;
	private View pline;
	private View vline;
	/**
	 * Selected page index, 0 for pictures and 1 for videos; it starts at 0 to match the pager's
	 * first page.
	 */
	private int flage = 0;
	private RelativeLayout add;
	private RelativeLayout videomanage;
	private RelativeLayout picmanage;
	private RelativeLayout pdelrel;
	private RelativeLayout lodrel;
	private LinearLayout piclin, vidlin;
	private TextView addTV;
	/**
	 * Management state: 2 before any toggle, 0 after the manage tap, 1 after the cancel tap. While
	 * it is still 2, onPageSelected leaves both action bars untouched.
	 */
	private int onClickFlage = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_product);
		myProductActivity = this;
		initView();
	}

	private void initView() {
		vpproduction = (ViewPager) findViewById(R.id.vpproduction);
		pictureFragment = new PictureFragment();
		videoFragment = new VideoFragment();
		flist = new ArrayList<Fragment>();
		// Insertion order fixes the page indices, picture fragment at 0 and video fragment at 1,
		// which flage, the tab taps and onPageSelected all assume.
		flist.add(pictureFragment);
		flist.add(videoFragment);
		FindVPagerAdapter adapter = new FindVPagerAdapter(
				getSupportFragmentManager(), flist);
		vpproduction.setAdapter(adapter);
		vpproduction.setOnPageChangeListener(this);

		tupianTV = (TextView) findViewById(R.id.tupianTV);
		videoTV = (TextView) findViewById(R.id.videoTV);

		managepro = (TextView) findViewById(R.id.managepro);
		canpro = (TextView) findViewById(R.id.canpro);

		pline = (View) findViewById(R.id.ppp);
		vline = (View) findViewById(R.id.ll);
		add = (RelativeLayout) findViewById(R.id.add);
		videomanage = (RelativeLayout) findViewById(R.id.videomanage);
		picmanage = (RelativeLayout) findViewById(R.id.picmanage);
		pdelrel = (RelativeLayout) findViewById(R.id.pdelrel);
		lodrel = (RelativeLayout) findViewById(R.id.lodrel);

		piclin = (LinearLayout) findViewById(R.id.piclin);
		vidlin = (LinearLayout) findViewById(R.id.vidlin);
		addTV = (TextView) findViewById(R.id.addTV);
		setOnClick();
	}

	private void setOnClick() {
		managepro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBroadcastToFrg("manage");
				add.setVisibility(View.INVISIBLE);
				managepro.setVisibility(View.INVISIBLE);
				canpro.setVisibility(View.VISIBLE);
				// Remembered so that a later page change shows the matching bar, e.g. moving to
				// page 1 in this state makes videomanage visible.
				onClickFlage = 0;
				if (flage == 0) { // 如果视图停留在图片上
					videomanage.setVisibility(View.INVISIBLE);
					picmanage.setVisibility(View.VISIBLE);
				} else {
					picmanage.setVisibility(View.INVISIBLE);
					videomanage.setVisibility(View.VISIBLE);
				}

			}
		});
		canpro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBroadcastToFrg("cancel");
				managepro.setVisibility(View.VISIBLE);
				add.setVisibility(View.VISIBLE);
				canpro.setVisibility(View.INVISIBLE);
				// Value 1 tells onPageSelected to keep both action bars hidden on either page.
				onClickFlage = 1;
				if (flage == 0) {
					videomanage.setVisibility(View.INVISIBLE);
					picmanage.setVisibility(View.INVISIBLE);
				} else {
					picmanage.setVisibility(View.INVISIBLE);
					videomanage.setVisibility(View.INVISIBLE);
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only 0 opens the picture upload screen; any other value opens the video one.
				if (flage == 0) {
					Intent intent = new Intent(MyProductActivity.this,
							MyAddPitureActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MyProductActivity.this,
							MyAddVideoActivity.class);
					startActivity(intent);
				}
			}
		});
		pdelrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通知碎片处理删除和下载键的点击请求。
				sendBroadcastToFrg("delpic");
			}
		});

		lodrel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBroadcastToFrg("donwloadpic");

			}
		});
		videomanage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendBroadcastToFrg("delloadvideo");

			}
		});
		piclin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When this changes the page, the pager calls onPageSelected, which also updates
				// flage and the upload label; the lines below set the tab styling directly.
				vpproduction.setCurrentItem(0);
				pline.setVisibility(View.VISIBLE);
				vline.setVisibility(View.INVISIBLE);
				tupianTV.setTextColor(getResources().getColor(
						R.color.title_bg_color));
				videoTV.setTextColor(getResources().getColor(
						R.color.pic_title_color));

			}
		});
		vidlin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpproduction.setCurrentItem(1);
				pline.setVisibility(View.INVISIBLE);
				vline.setVisibility(View.VISIBLE);
				tupianTV.setTextColor(getResources().getColor(
						R.color.pic_title_color));
				videoTV.setTextColor(getResources().getColor(
						R.color.title_bg_color));
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 创建广播，并传输数据。
	private void sendBroadcastToFrg(String manOrCan) {
		// Every command shares this one action and differs only in the "data" extra;
		// LocalBroadcastManager delivers it only to receivers registered within this app process.
		Intent intent = new Intent("sendBroadcastToFrg.manage");
		intent.putExtra("data", manOrCan);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Picture page: its action bar returns only when management is on (onClickFlage 0); at 1
		// both bars stay hidden, and at 2 neither is touched.
		if (arg0 == 0) {
			if (onClickFlage == 0) {
				videomanage.setVisibility(View.INVISIBLE);
				picmanage.setVisibility(View.VISIBLE);
			}
			if (onClickFlage == 1) {
				videomanage.setVisibility(View.INVISIBLE);
				picmanage.setVisibility(View.INVISIBLE);
			}
			pline.setVisibility(View.VISIBLE);
			vline.setVisibility(View.INVISIBLE);
			tupianTV.setTextColor(getResources().getColor(
					R.color.title_bg_color));
			videoTV.setTextColor(getResources().getColor(
					R.color.pic_title_color));
			// The label and flage are set here, so they follow swipes as well as tab taps.
			addTV.setText("上传图片");
			flage = arg0;
		}
		// Video page, mirroring the branch above with videomanage as the bar shown in management
		// mode.
		if (arg0 == 1) {
			if (onClickFlage == 1) {
				videomanage.setVisibility(View.INVISIBLE);
				picmanage.setVisibility(View.INVISIBLE);
			}
			if (onClickFlage == 0) {
				videomanage.setVisibility(View.VISIBLE);
				picmanage.setVisibility(View.INVISIBLE);
			}
			pline.setVisibility(View.INVISIBLE);
			vline.setVisibility(View.VISIBLE);
			tupianTV.setTextColor(getResources().getColor(
					R.color.pic_title_color));
			videoTV.setTextColor(getResources().getColor(
					R.color.title_bg_color));
			addTV.setText("上传视频");
			flage = arg0;
		}
	}
}
