/*
 * Hosts two swipeable fragment pages, "my comments" and "my likes", each with a tab made of a
 * label and an underline. The lists flist, vlist and tvlist are parallel, so index 0 is comments
 * and index 1 is likes. Tapping a tab highlights it and moves the pager. Swiping reaches
 * onPageSelected, which applies the same highlight, so the tabs and the page stay in step either
 * way.
 */
package com.torrilix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.fragment.CommentsFragment;
import com.torrilix.fragment.ZansFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName:  CommentAndZanActivity   
 * @Description: 我的评论和赞
 */
public class CommentAndZanActivity extends FragmentActivity implements OnPageChangeListener{
	private ViewPager viewpager ;
	/** fragment切换*/
	private List<Fragment> flist;
	/**Find4  我的评论*/
	private CommentsFragment commentsFragment;
	/**Find5  我的赞*/
	private ZansFragment zansFragment;
	/** 底部导航栏的 线 */
	private List<View> vlist;
	/**底部导航栏4的线 */
	private View vi04;
	/**底部导航栏5的线 */
	private View vi05;
	/** 底部导航栏的 文字 */
	private List<TextView> tvlist;
	/** 底部导航栏4的文字 */
	private TextView tv04;
	/** 底部导航栏5的文字 */
	private TextView tv05;
	/**标题*/
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment_and_zan);
		initView();
		initView();
	}
	
	private void initView() {
		
		// The order of this list sets the page order, and it must match the tab indices 0 and 1
		// used below.
		flist = new ArrayList<Fragment>();
		commentsFragment = new CommentsFragment();
		zansFragment = new ZansFragment();
		flist.add(commentsFragment);
		flist.add(zansFragment);

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		title = (TextView) findViewById(R.id.title);
		vlist = new ArrayList<View>();
		vi04 = findViewById(R.id.vi04);
		vi05 = findViewById(R.id.vi05);
		vlist.add(vi04);
		vlist.add(vi05);
		tvlist = new ArrayList<TextView>();
		tv04 = (TextView) findViewById(R.id.tv04);
		tv05 = (TextView) findViewById(R.id.tv05);
		tvlist.add(tv04);
		tvlist.add(tv05);
		FindVPagerAdapter adapter = new FindVPagerAdapter(getSupportFragmentManager(), flist);
		viewpager.setAdapter(adapter);
		// Registering this activity as the listener routes swipes into onPageSelected, which
		// updates the tab highlight.
		viewpager.setOnPageChangeListener(this);
		//设置预加载页数
		viewpager.setOffscreenPageLimit(4);
		
		findViewById(R.id.fourlin).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				menuTagShowOrHide(0);
				viewpager.setCurrentItem(0);
			}
			
		});
		findViewById(R.id.fivelin).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				menuTagShowOrHide(1);
				viewpager.setCurrentItem(1);
			}
			
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
	
	/**
	 * 切换标签状态
	 * @param index
	 */
	private void menuTagShowOrHide(int index) {
		for (int i = 0; i < 2; i++) {
			if (i == index) {
				vlist.get(i).setVisibility(View.VISIBLE);
				tvlist.get(i).setTextColor(Color.parseColor("#3c5ce8"));
			} else {
				vlist.get(i).setVisibility(View.INVISIBLE);
				tvlist.get(i).setTextColor(Color.parseColor("#333333"));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tabs in step when the page changes by swiping.
		menuTagShowOrHide(position);
	}
}
