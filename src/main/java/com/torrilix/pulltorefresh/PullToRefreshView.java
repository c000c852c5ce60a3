/*
 * Adds nothing: it takes the same constructor and behaves exactly as PullToRefreshLayout, under a
 * second class name.
 */
package com.torrilix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The find tabs' name for the same pull container as PullToRefreshLayout.
 */
public class PullToRefreshView extends PullToRefreshLayout {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
