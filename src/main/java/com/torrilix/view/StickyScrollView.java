/*
 * After each layout, it finds the view tagged "sticky" and lifts it above its siblings in z. After
 * each layout and each scroll, stick shifts that view down by however far the scroll has passed
 * its top, which pins it at the visible top edge.
 */
package com.torrilix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose descendant tagged "sticky" (android:tag="sticky") stays at the top once the
 * scroll has passed it, drawn above the views that scroll under it.
 */
public class StickyScrollView extends ScrollView {
	private View sticky;

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		sticky = findViewWithTag("sticky");
		if (sticky != null) {
			sticky.setTranslationZ(1);
		}
		stick();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		stick();
	}

	private void stick() {
		if (sticky == null) {
			return;
		}
		int top = 0;
		// The sticky view's top within the scrolled content is the sum of the tops up its parent
		// chain. At top 300 and scroll 450 it is moved down 150 px; at any scroll below 300 it
		// stays in place.
		for (View v = sticky; v != this; v = (View) v.getParent()) {
			top += v.getTop();
		}
		sticky.setTranslationY(Math.max(0, getScrollY() - top));
	}
}
