/*
 * Serves a ViewPager from a fixed list of ImageViews: pages are added to the container as needed
 * and removed when the pager drops them.
 */
package com.torrilix.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter over a fixed list of pictures, one a page.
 */
public class SplashAdapter extends PagerAdapter {
	private List<ImageView> list;

	public SplashAdapter(List<ImageView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the object the pager was given, which is the view that instantiateItem returned.
		container.removeView((View) object);
	}
}
