/*
 * Both startScroll variants pass mDuration in place of the requested duration, so every scroll
 * lasts the same time whatever its distance.
 */
package com.torrilix.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all last mDuration ms, whatever duration they are started with
 * (set into a ViewPager, it fixes the speed of its page changes).
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * 250 ms until setmDuration changes it.
	 */
	private int mDuration = 250;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/**
	 * Applies from the next startScroll; a scroll already running keeps its duration.
	 */
	public void setmDuration(int time) {
		mDuration = time;
	}
}
