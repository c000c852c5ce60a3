/*
 * Hosts two publishing fragments in a ViewPager under a pair of tabs and offers a dialog for
 * choosing what to publish. initView builds the fragment list, the dialog and the pager, then
 * setTabStatus wires every click. Tab taps and page swipes both recolor the tabs, so the highlight
 * follows the visible page either way. The OK button shows the dialog, and each of its two rows
 * dismisses it and opens either the problem or the project publishing screen.
 */
package com.torrilix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.fragment.PublishFragment01;
import com.torrilix.fragment.PublishFragment02;

import java.util.ArrayList;
import java.util.List;

public class PublishActActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewpager;
	private PublishFragment01 publishFragment01;
	private PublishFragment02 publishFragment02;
	/**
	 * List order sets the page indexes: index 0 pairs with tab1 and index 1 with tab2.
	 */
	private List<Fragment> flist = new ArrayList<Fragment>();
	private RelativeLayout tab1, tab2;
	private Dialog dialog;
	private RelativeLayout relativeLayout1,relativeLayout2;
	private ImageView close;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_act);
		initView();
	}

	private void initView() {
		publishFragment01 = new PublishFragment01();
		publishFragment02 = new PublishFragment02();
		
		flist.add(publishFragment01);
		flist.add(publishFragment02);
		
		tab1 = (RelativeLayout) findViewById(R.id.tab1);
		tab2 = (RelativeLayout) findViewById(R.id.tab2);
		
		// The dialog is created once and reused on every OK tap; its rows are looked up through
		// dialog.findViewById, which only finds them after its content view is set.
		dialog = new Dialog(PublishActActivity.this, R.style.MyDialogStyle);  
        dialog.setContentView(R.layout.publish_act_dialog);
        
        relativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);
        // The field relativeLayout2 holds the row whose id is relativeLayout5.
        relativeLayout2 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout5);
        close = (ImageView) dialog.findViewById(R.id.close);
        
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		FindVPagerAdapter adapter = new FindVPagerAdapter(getSupportFragmentManager(), flist);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);
		// Runs last because the listeners it sets use the tabs, the dialog views and the pager
		// found above.
		setTabStatus();
	}

	private void setTabStatus() {
		tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Colors are set here as well as in onPageSelected, because choosing the page that
				// is already showing fires no selection event.
				tab1.setBackgroundColor(getResources().getColor(R.color.text_bg_color));
				tab2.setBackgroundColor(getResources().getColor(R.color.find_join_color));
				viewpager.setCurrentItem(0);
			}
		});
		
		tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tab1.setBackgroundColor(getResources().getColor(R.color.find_join_color));
				tab2.setBackgroundColor(getResources().getColor(R.color.text_bg_color));
				viewpager.setCurrentItem(1);
			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isShowing check makes taps on a hidden dialog do nothing; for the rows, it
				// also means a screen opens only while the dialog is up.
				if(dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		
		relativeLayout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()) {
					dialog.dismiss();
					Intent i = new Intent(PublishActActivity.this, PublishProblemActivity.class);//发布技术问题
					startActivity(i);
				}
			}
		});
		
		relativeLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()) {
					dialog.dismiss();
					Intent i = new Intent(PublishActActivity.this, PublishProjectActivity.class);//发布技术项目
					startActivity(i);
				}
			}
		});
		
		//返回
		findViewById(R.id.backrel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		
		//发布
		findViewById(R.id.OK).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.show();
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
		// Only indexes 0 and 1 exist, matching the two fragments; swiping to page 1 gives tab2 the
		// highlight color text_bg_color.
		if (arg0 == 0) {
			tab1.setBackgroundColor(getResources().getColor(R.color.text_bg_color));
			tab2.setBackgroundColor(getResources().getColor(R.color.find_join_color));
		}
		if (arg0 == 1) {
			tab1.setBackgroundColor(getResources().getColor(R.color.find_join_color));
			tab2.setBackgroundColor(getResources().getColor(R.color.text_bg_color));
		}
	}
}
