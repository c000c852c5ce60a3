/*
 * A plain ListView with no added behaviour; the pull layout only asks its content
 * canScrollVertically to tell whether it is at an end.
 */
package com.torrilix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that a PullToRefreshLayout holds; the layout pulls when the list is at its top or end.
 */
public class PullableListView extends ListView {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
