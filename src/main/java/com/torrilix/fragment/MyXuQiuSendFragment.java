/*
 * Builds the same two-page screen as MyXuQiuReceivedFragment from the same layout, differing only
 * in the "oral" argument handed to its pages. onCreateView calls initView, which collects the
 * header and wires the tabs, before initFragment, which attaches the pages. Header state changes
 * only through menuTagShowOrHide, reached from tab clicks and from page selection.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.adapter.FindVPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyXuQiuSendFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private ViewPager vpfind;
	/**
	 * Index i here and in tvlist is page i, so both lists must stay at two entries in vi04/tv04,
	 * vi05/tv05 order.
	 */
	private List<View> vlist;
	private View view,vi05,vi04;
	private TextView tv04,tv05;
	private List<TextView> tvlist;
	private List<Fragment> flist;
	private MyXuQiuProgressFragment myXuQiuProgressFragment;
	private MyXuQiuCancleFragment myXuQiuCancleFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the received screen's layout, so the ids looked up below come from that file.
		view = inflater.inflate(R.layout.myxuqiu_received_frag, null);
		initView();
		initFragment();
		return view;
	}

	private void initView() {
		vpfind=(ViewPager) view.findViewById(R.id.viewpager);
		vlist=new ArrayList<View>();
		vi05=view.findViewById(R.id.vi05);
		vi04=view.findViewById(R.id.vi04);
		vlist.add(vi04);
		vlist.add(vi05);
		tvlist=new ArrayList<TextView>();
		tv05=(TextView) view.findViewById(R.id.tv05);
		tv04=(TextView) view.findViewById(R.id.tv04);
		tvlist.add(tv04);
		tvlist.add(tv05);
		setOnClick();
	}

	private void setOnClick() {
		view.findViewById(R.id.fourlin).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Updates the header right away instead of waiting for onPageSelected after the
				// page switch.
				menuTagShowOrHide(0);
				vpfind.setCurrentItem(0);
			}
		});
		view.findViewById(R.id.fivelin).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuTagShowOrHide(1);
				vpfind.setCurrentItem(1);
			}
		});
	}
	
	/**
	 * Only index selected gets a visible indicator and the #3c5ce8 label; e.g. 0 leaves vi05
	 * invisible and tv05 in #333333.
	 */
	private void menuTagShowOrHide(int selected){
		for (int i = 0; i < 2; i++) {
			if(i==selected){
				vlist.get(i).setVisibility(View.VISIBLE);
				tvlist.get(i).setTextColor(Color.parseColor("#3c5ce8"));
			}else{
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
	public void onPageSelected(int arg0) {
		// arg0 is the newly selected page index, from a swipe or from setCurrentItem.
		menuTagShowOrHide(arg0);
	}
	
	
	private void initFragment() {
		myXuQiuProgressFragment=new MyXuQiuProgressFragment();
		myXuQiuCancleFragment=new MyXuQiuCancleFragment();
		Bundle bundle=new Bundle();
		// Throws if the fragment was created without arguments; put order does not matter, and
		// "oral" is "xiaobai" here.
		bundle.putString("path", getArguments().getString("url"));
		bundle.putString("oral", "xiaobai");
		myXuQiuProgressFragment.setArguments(bundle);
		myXuQiuCancleFragment.setArguments(bundle);
		flist=new ArrayList<Fragment>();
		flist.add(myXuQiuProgressFragment);
		flist.add(myXuQiuCancleFragment);
		// Pages live in the child fragment manager, so they belong to this fragment, not to its
		// activity.
		FindVPagerAdapter adapter=new FindVPagerAdapter(getChildFragmentManager(), flist);
		vpfind.setAdapter(adapter);
		vpfind.setOnPageChangeListener(this);
	}
	
}
