/*
 * Records the down point, and on each move declines to intercept while the horizontal distance
 * exceeds the vertical one; otherwise ScrollView decides as usual.
 */
package com.torrilix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that leaves mostly horizontal drags to its children (pagers, horizontal lists).
 */
public class HomeScrollview extends ScrollView {
	private float downX, downY;

	public HomeScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a move 30 px across and 10 px down stays with the child, while 10
			// across and 30 down lets the ScrollView take it.
			if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
