/*
 * Shows orders on five swipeable pages, each with a tab made of a label and an underline. The
 * "ordersta" extra picks the title and the "key" argument ("1" or "2") that all five fragments
 * share. The "status" extra picks the starting page. `menuTagShowOrHide` highlights one tab index.
 * Tab clicks call it and then move the pager, and `onPageSelected` calls it on swipes, so the
 * highlight always follows the current page.
 */
package com.torrilix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.fragment.MyOrderByMvpEveryFragment;
import com.torrilix.fragment.MyOrderByMvpPayFragment;
import com.torrilix.fragment.MyOrderByMvpPingFragment;
import com.torrilix.fragment.MyOrderByMvpServiceFragment;
import com.torrilix.fragment.MyOrderByMvpWaitFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderByMvpActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{
	
	private ViewPager viewpager;
	private TextView tv01,tv02,tv03,tv04,tv05;
	private View vi01,vi02,vi03,vi04,vi05;
	private TextView title;
	/**
	 * `tvlist`, `vlist` and `flist` are index-aligned: index i is tab i and page i, for i from 0
	 * to 4.
	 */
	private List<TextView> tvlist;
	private List<View> vlist;
	private MyOrderByMvpServiceFragment myOrderByMvpServiceFragment;
	private MyOrderByMvpWaitFragment myOrderByMvpWaitFragment;
	private MyOrderByMvpPayFragment myOrderByMvpPayFragment;
	private MyOrderByMvpPingFragment myOrderByMvpPingFragment;
	private MyOrderByMvpEveryFragment myOrderByMvpEveryFragment;
	private List<Fragment> flist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order_by_mvp);
		
		// `initView` must come first, because `initFragment` uses `title`, `viewpager`, `tvlist`
		// and `vlist`.
		initView();
		initFragment();
	}
	
	private void initFragment() {
		Bundle bundle = this.getIntent().getExtras();
		// Both extras are required. `status` must parse as an integer, or `parseInt` throws
		// `NumberFormatException`.
		String ordersta = bundle.getString("ordersta");
		String status = bundle.getString("status");
		Bundle bun = new Bundle();
		// Only "myorder" produces key "1" and the purchases title. Any other value produces key
		// "2" and the management title.
		if(ordersta.equals("myorder")){
			bun.putString("key", "1");
			title.setText("我的购买");
		}else{
			title.setText("订单管理");
			bun.putString("key", "2");
		}
		
		// The highlight is applied by hand here because the page listener is attached only after
		// the initial `setCurrentItem`. For example, status "2" highlights the third tab and opens
		// page 2.
		menuTagShowOrHide(Integer.parseInt(status));
		
		this.flist = new ArrayList<Fragment>();
		this.myOrderByMvpServiceFragment = new MyOrderByMvpServiceFragment();
		this.myOrderByMvpWaitFragment = new MyOrderByMvpWaitFragment();
		this.myOrderByMvpPayFragment = new MyOrderByMvpPayFragment();
		this.myOrderByMvpPingFragment = new MyOrderByMvpPingFragment();
		this.myOrderByMvpEveryFragment = new MyOrderByMvpEveryFragment();
		// All five fragments receive the same `Bundle` instance.
		this.myOrderByMvpServiceFragment.setArguments(bun);
		this.myOrderByMvpWaitFragment.setArguments(bun);
		this.myOrderByMvpPayFragment.setArguments(bun);
		this.myOrderByMvpPingFragment.setArguments(bun);
		this.myOrderByMvpEveryFragment.setArguments(bun);
		// The order in which fragments are added defines the page indexes that the tab clicks and
		// `status` refer to.
		this.flist.add(myOrderByMvpServiceFragment);
		this.flist.add(myOrderByMvpWaitFragment);
		this.flist.add(myOrderByMvpPayFragment);
		this.flist.add(myOrderByMvpPingFragment);
		this.flist.add(myOrderByMvpEveryFragment);
		FindVPagerAdapter adapter = new FindVPagerAdapter(getSupportFragmentManager(), flist);
		this.viewpager.setAdapter(adapter);
		this.viewpager.setCurrentItem(Integer.parseInt(status));
		this.viewpager.setOnPageChangeListener(this);
	}

	private void initView() {
		this.viewpager = (ViewPager) findViewById(R.id.viewpager);
		this.title = (TextView) findViewById(R.id.title);
		
		this.vlist = new ArrayList<View>();
		this.vi01 = findViewById(R.id.vi01);
		this.vi02 = findViewById(R.id.vi02);
		this.vi03 = findViewById(R.id.vi03);
		this.vi04 = findViewById(R.id.vi04);
		this.vi05 = findViewById(R.id.vi05);
		this.vlist.add(vi01);
		this.vlist.add(vi02);
		this.vlist.add(vi03);
		this.vlist.add(vi04);
		this.vlist.add(vi05);
		
		this.tvlist = new ArrayList<TextView>();
		this.tv01 = (TextView) findViewById(R.id.tv01);
		this.tv02 = (TextView) findViewById(R.id.tv02);
		this.tv03 = (TextView) findViewById(R.id.tv03);
		this.tv04 = (TextView) findViewById(R.id.tv04);
		this.tv05 = (TextView) findViewById(R.id.tv05);
		this.tvlist.add(this.tv01);
		this.tvlist.add(this.tv02);
		this.tvlist.add(this.tv03);
		this.tvlist.add(this.tv04);
		this.tvlist.add(this.tv05);
		
		View onelin = findViewById(R.id.onelin);
		onelin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If the page actually changes, `onPageSelected` applies the same highlight again,
				// which leaves the result unchanged.
				menuTagShowOrHide(0);
				viewpager.setCurrentItem(0);
			}
		});
		View twolin = findViewById(R.id.twolin);
		twolin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuTagShowOrHide(1);
				viewpager.setCurrentItem(1);
			}
		});
		View thrlin = findViewById(R.id.thrlin);
		thrlin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuTagShowOrHide(2);
				viewpager.setCurrentItem(2);
			}
		});
		View fourlin = findViewById(R.id.fourlin);
		fourlin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuTagShowOrHide(3);
				viewpager.setCurrentItem(3);
			}
		});
		View fivelin = findViewById(R.id.fivelin);
		fivelin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				menuTagShowOrHide(4);
				viewpager.setCurrentItem(4);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyOrderByMvpActivity.this.finish();
			}
		});
	}
	
	/**
	 * For type 2, only underline 2 is visible and label 2 uses the highlight color; the other four
	 * turn gray. Hidden underlines use `INVISIBLE`, so they keep their layout space. The bound 5
	 * must match the size of both lists. A type outside 0–4 leaves every tab unhighlighted.
	 */
	private void menuTagShowOrHide(int type){
		for(int i=0;i<5;i++){
			if(i == type){
				this.vlist.get(i).setVisibility(View.VISIBLE);
				this.tvlist.get(i).setTextColor(Color.parseColor("#3c5ce8"));
			}else{
				this.vlist.get(i).setVisibility(View.INVISIBLE);
				this.tvlist.get(i).setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int statusType) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Called for swipes as well as programmatic page changes, keeping the tab row in step with
		// the pager.
		menuTagShowOrHide(arg0);
	}
}
