/*
 * Backs a pager with a list given at construction: page i is flist.get(i), and the page count is
 * the list size.
 */
package com.torrilix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter that shows a fixed list of fragments, one a page.
 */
public class FindVPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> flist;

	public FindVPagerAdapter(FragmentManager fm, List<Fragment> flist) {
		super(fm);
		this.flist = flist;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when a page's fragment is not already held by the
		// FragmentManager.
		return flist.get(position);
	}

	@Override
	public int getCount() {
		return flist.size();
	}
}
