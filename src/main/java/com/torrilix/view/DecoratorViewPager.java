/*
 * Before each touch event reaches the pager, it asks the registered parent to stop intercepting,
 * so a vertical scroller around it cannot take over a horizontal swipe.
 */
package com.torrilix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A ViewPager nested in a scrolling parent: while it is touched, the parent (and the views above
 * it) may not take the touch away, so its pages can be swiped.
 */
public class DecoratorViewPager extends ViewPager {
	private ViewGroup nestedpParent;

	public DecoratorViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNestedpParent(ViewGroup nestedpParent) {
		this.nestedpParent = nestedpParent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With no parent set, this is a plain ViewPager. The request is repeated for every event
		// because the framework clears it at the start of each new gesture.
		if (nestedpParent != null) {
			nestedpParent.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
