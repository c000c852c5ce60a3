/*
 * Serves a ViewPager from a list of prebuilt RelativeLayout pages: the pager adds each page's view
 * to its container as it comes near and removes it when it falls out of range. The page object it
 * tracks is the view itself.
 */
package com.torrilix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Pager over the ready-made pages of a designer's works, one page a work.
 */
public class MvpPriductIncludeFragmentAdapter extends PagerAdapter {
	private List<RelativeLayout> mlist;

	public MvpPriductIncludeFragmentAdapter(List<RelativeLayout> mlist) {
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is its own key, so comparing identity is enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mlist.get(position));
		return mlist.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mlist.get(position));
	}
}
