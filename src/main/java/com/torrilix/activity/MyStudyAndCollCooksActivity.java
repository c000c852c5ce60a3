/*
 * Hosts two fragments in a ViewPager, a study list at index 0 and a collected-video list at index
 * 1, behind a two-tab header. The tabs and the pager keep the same visual state in step. Tapping a
 * tab sets the header background and text colours and moves the pager. Swiping triggers
 * onPageSelected, which applies the same styling for the new index. The back row closes the
 * activity.
 */
package com.torrilix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.fragment.CollectionVideoCooksFragment;
import com.torrilix.fragment.StudyCooksFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学习和收藏
 *
 */
public class MyStudyAndCollCooksActivity extends FragmentActivity implements
		OnPageChangeListener {
	private TextView collec, study;
	private ImageView image;

	private ViewPager viewpager;

	private RelativeLayout tab1, tab2;
	
	/**
	 * Order matters: index 0 is the study fragment and index 1 the collection fragment, matching
	 * setCurrentItem(0) for tab1 and setCurrentItem(1) for tab2.
	 */
	private List<Fragment> flist = new ArrayList<Fragment>();

	private CollectionVideoCooksFragment collectionVideoCooksFragment;
	private StudyCooksFragment studyCooksFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_study_and_coll_cooks);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		collec = (TextView) this.findViewById(R.id.collec);
		study = (TextView) this.findViewById(R.id.study);
		image = (ImageView) this.findViewById(R.id.image);
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		tab1 = (RelativeLayout) this.findViewById(R.id.relativeLayout2);
		tab2 = (RelativeLayout) this.findViewById(R.id.relativeLayout3);
		
		studyCooksFragment = new StudyCooksFragment();
		collectionVideoCooksFragment = new CollectionVideoCooksFragment();
		
		flist.add(studyCooksFragment);
		flist.add(collectionVideoCooksFragment);

		FindVPagerAdapter adapter = new FindVPagerAdapter(
				getSupportFragmentManager(), flist);
		viewpager.setAdapter(adapter);
		// Registers this activity so that swipes update the tab styling through onPageSelected.
		viewpager.setOnPageChangeListener(this);

		setClickToTab();

	}

	/**
	 * 点击顶部导航切换页面
	 */
	private void setClickToTab() {
		tab1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// tab1 selects page 0: study takes basic_msg_bg, collec takes pic_title_color, and
				// the header uses ic_right_bg; onPageSelected repeats this styling for index 0.
				image.setBackgroundResource(R.drawable.ic_right_bg);
				study.setTextColor(getResources()
						.getColor(R.color.basic_msg_bg));
				collec.setTextColor(getResources().getColor(
						R.color.pic_title_color));
				viewpager.setCurrentItem(0);
			}
		});
		tab2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Mirror of tab1 for page 1, swapping the two text colours and using ic_left_bg.
				image.setBackgroundResource(R.drawable.ic_left_bg);
				study.setTextColor(getResources().getColor(
						R.color.pic_title_color));
				collec.setTextColor(getResources()
						.getColor(R.color.basic_msg_bg));
				viewpager.setCurrentItem(1);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only indexes 0 and 1 are handled, matching the two fragments added to flist.
		if (arg0 == 0) {
			image.setBackgroundResource(R.drawable.ic_right_bg);
			study.setTextColor(getResources().getColor(R.color.basic_msg_bg));
			collec.setTextColor(getResources().getColor(R.color.pic_title_color));
		}
		if (arg0 == 1) {
			image.setBackgroundResource(R.drawable.ic_left_bg);
			study.setTextColor(getResources().getColor(R.color.pic_title_color));
			collec.setTextColor(getResources().getColor(R.color.basic_msg_bg));
		}
	}

}
