/*
 * Hosts three message lists (sent, viewed, unviewed) as pages of a ViewPager, with a row of three
 * tab labels and three indicator views above it. onCreate builds the views, then the pages, then
 * the listeners, and that order matters because the adapter and the listeners use fields that
 * initView sets. Tab clicks move the pager and set the indicators directly. Swipes and clicks that
 * change the page both reach onPageSelected, which swaps indicator visibility and label colour
 * between the new page and the one stored in pposition. Index i in TVlist, vlist and list always
 * refers to the same tab.
 */
package com.torrilix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.adapter.FindVPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Despite its package it is an activity; extending FragmentActivity gives the pager adapter access
 * to getSupportFragmentManager.
 */
public class MessageFragment extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private List<TextView> TVlist;
	private List<View> vlist;
	private TextView alreadymailing, alreadylook, withoutlook;
	private View messageam, messageal, messagewl;
	private ViewPager vpmessage;
	private List<Fragment> list;
	/**
	 * Index of the last selected page. It starts at 0 to match the pager's initial page, and
	 * onPageSelected uses it to undo the previous tab's highlight.
	 */
	private int pposition = 0;
	private View view;
	private AlreadyMailingFragment alreadyMailingFragment;
	private AlreadyLookFragment alreadyLookFragment;
	private WithoutLookFragment withoutLookFragment;

	public static final String ALREADYMAILING = "0";
	public static final String ALREADYLOOK = "1";
	public static final String WITHOUTLOOK = "2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_message);
		initView();
		initFragment();
		onClick();
	}

	private void initView() {
		alreadymailing = (TextView) findViewById(R.id.alreadymailing);
		alreadylook = (TextView) findViewById(R.id.alreadylook);
		withoutlook = (TextView) findViewById(R.id.withoutlook);
		messageam = findViewById(R.id.messageam);
		messageal = findViewById(R.id.messageal);
		messagewl = findViewById(R.id.messagewl);
		// The order of the adds fixes the index mapping (0 sent, 1 viewed, 2 unviewed), which must
		// match the fragment list and the indices used by the click handlers.
		TVlist = new ArrayList<TextView>();
		TVlist.add(alreadymailing);
		TVlist.add(alreadylook);
		TVlist.add(withoutlook);
		vpmessage = (ViewPager) findViewById(R.id.vpmessage);
		vlist = new ArrayList<View>();
		vlist.add(messageam);
		vlist.add(messageal);
		vlist.add(messagewl);
	}

	private void initFragment() {
		alreadyLookFragment = new AlreadyLookFragment();
		alreadyMailingFragment = new AlreadyMailingFragment();
		withoutLookFragment = new WithoutLookFragment();
		list = new ArrayList<Fragment>();
		list.add(alreadyMailingFragment);
		list.add(alreadyLookFragment);
		list.add(withoutLookFragment);
		// The adapter is given the same ordered fragment list, so pager positions line up with the
		// TVlist and vlist indices.
		FindVPagerAdapter adapter = new FindVPagerAdapter(
				getSupportFragmentManager(), list);
		vpmessage.setAdapter(adapter);
	}

	private void onClick() {
		// 已发送
		alreadymailing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpmessage.setCurrentItem(0);
				// Sets the indicators immediately; the label colour changes only through
				// onPageSelected, which the pager fires only when the page actually changes.
				messageam.setVisibility(View.VISIBLE);
				messageal.setVisibility(View.INVISIBLE);
				messagewl.setVisibility(View.INVISIBLE);
			}
		});
		// 已查看
		alreadylook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpmessage.setCurrentItem(1);
				messageam.setVisibility(View.INVISIBLE);
				messageal.setVisibility(View.VISIBLE);
				messagewl.setVisibility(View.INVISIBLE);

			}
		});
		// 未查看
		withoutlook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpmessage.setCurrentItem(2);
				messageam.setVisibility(View.INVISIBLE);
				messageal.setVisibility(View.INVISIBLE);
				messagewl.setVisibility(View.VISIBLE);

			}
		});
		vpmessage.setOnPageChangeListener(this);
		// With three pages, a limit of 2 keeps every page alive, so switching tabs never recreates
		// a list.
		vpmessage.setOffscreenPageLimit(2);
}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int postion) {
		// Shows the new indicator and colours the new label, then resets the previous one. For
		// example, moving from page 0 to page 2 shows messagewl and hides messageam, and it
		// colours withoutlook with text_bg_color and alreadymailing with message_titile_color.
		vlist.get(postion).setVisibility(View.VISIBLE);
		vlist.get(pposition).setVisibility(View.INVISIBLE);
		TVlist.get(postion).setTextColor(getResources().getColor(R.color.text_bg_color));
		TVlist.get(pposition).setTextColor(getResources().getColor(R.color.message_titile_color));
		
		// Remembers this page so the next selection can reset it.
		pposition = postion;
	}

}
