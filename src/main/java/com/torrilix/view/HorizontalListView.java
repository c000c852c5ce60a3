/*
 * fill makes one child per adapter item, onMeasure gives each child its natural width, and
 * onLayout places the children in one row that scrollTo moves as a whole. A GestureDetector fed
 * from dispatchTouchEvent turns drags into scrolls and taps into performItemClick. The
 * DataSetObserver refills the row whenever the adapter changes, and clamp keeps the scroll within
 * the row after every scroll and layout.
 */
package com.torrilix.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right and scrolled by a horizontal drag; a tap on an item reaches the
 * OnItemClickListener. It makes a view for every item (no recycling), which suits its short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private final GestureDetector gestureDetector;
	/**
	 * Change and invalidation both rebuild every child, so child indices always equal adapter
	 * positions.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown is what makes the detector go on reporting scrolls
				// and taps for this gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the last position minus the new one. Dragging left by 20 px
				// therefore adds 20 to the scroll and reveals items further right.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The tap is converted to row coordinates by adding the scroll, so a tap at x 50
				// with scroll 300 hits the child covering x 350. The child index doubles as the
				// adapter position because fill adds every item in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						return performItemClick(child, i, adapter.getItemId(i));
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering stops the old adapter's changes from refilling this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts at the left end of the row.
		scrollTo(0, 0);
		fill();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		scrollTo(clamp(getChildAt(position).getLeft()), 0);
	}

	private void fill() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// convertView is always null, so no view is reused and each refill builds every
				// item again.
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				// Children are added without a layout pass each; the single requestLayout below
				// covers them all.
				addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, the detector sees every event as well, and the event
		// counts as handled if either took it.
		boolean handled = super.dispatchTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev) || handled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingHeight = getPaddingTop() + getPaddingBottom();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Width is measured UNSPECIFIED so each item takes its natural width however long the
			// row gets; height follows the parent's spec minus vertical padding.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
					getChildMeasureSpec(heightMeasureSpec, paddingHeight, lp.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// The view is as tall as its tallest item plus padding, within what the parent allows, and
		// as wide as the parent offers.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + paddingHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Clamping again after layout keeps the scroll valid when items were removed or the row
		// got shorter.
		scrollTo(clamp(getScrollX()), 0);
	}

	// The scroll kept between the first item's left edge and the last item's right edge.
	private int clamp(int scrollX) {
		// The largest scroll is the row's right edge plus right padding, minus the view width. A
		// 900 px row in a 400 px view scrolls from 0 to 500; a row narrower than the view gives a
		// negative bound, which the outer max turns into 0.
		int contentWidth = getChildCount() == 0 ? 0
				: getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
		return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
	}
}
