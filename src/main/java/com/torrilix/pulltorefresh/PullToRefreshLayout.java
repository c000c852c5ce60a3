/*
 * Wraps a single inflated child between a header and a footer TextView whose heights grow with a
 * vertical drag. onInterceptTouchEvent watches the moves and takes over the gesture once startPull
 * picks a direction. onTouchEvent then sizes the bar to half the drag, and release either holds
 * the bar open at threshold and calls the listener, or collapses it. The refreshing and loading
 * flags block new pulls until finish clears them, 500 ms after refreshFinish or loadmoreFinish
 * shows the result.
 */
package com.torrilix.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one content view (its only child in layout XML) and adds a header above and a footer below
 * it. Pulled down past the threshold while the content is at its top, it calls onRefresh; pulled
 * up past it while the content is at its end, onLoadMore. refreshFinish and loadmoreFinish close
 * them again.
 */
public class PullToRefreshLayout extends LinearLayout {
	/** The results that refreshFinish and loadmoreFinish take. */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private final TextView header;
	private final TextView footer;
	private final int threshold;
	private final int touchSlop;
	private OnRefreshListener listener;
	private View content;
	private float downY;
	/**
	 * Set only by startPull and reset on each ACTION_DOWN and in release; while it is 0, no bar
	 * moves and the content keeps the touches.
	 */
	private int direction; // 1: the header is pulled down, -1: the footer is pulled up, 0: no pull
	private boolean refreshing, loading;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The trigger height is 60 dp in pixels. At density 2 that is 120 px, and because the bar
		// grows at half the drag, the finger must travel 240 px.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		footer = new TextView(context);
		header.setGravity(Gravity.CENTER);
		footer.setGravity(Gravity.CENTER);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child must exist when inflation ends. It is read before the bars are added, so it is
		// index 0 at this moment; weight 1 with height 0 lets it take whatever height the two bars
		// leave.
		content = getChildAt(0);
		content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void refreshFinish(int refreshResult) {
		finish(header, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
	}

	public void loadmoreFinish(int refreshResult) {
		finish(footer, refreshResult == SUCCEED ? "加载成功" : "加载失败");
	}

	// Shows the result for a moment, then closes the bar.
	private void finish(final TextView bar, String text) {
		bar.setText(text);
		// The flag is cleared only in the delayed step, so no new pull of that bar can start while
		// the result text is still showing.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setBar(bar, 0, "");
				if (bar == header) {
					refreshing = false;
				} else {
					loading = false;
				}
			}
		}, 500);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			direction = 0;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			startPull(ev.getY() - downY);
		}
		// Returning true takes the rest of the gesture from the content; until a direction is
		// chosen, the content scrolls normally.
		return direction != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// dy is measured from the down point recorded by either handler; on ACTION_DOWN it is
		// computed from the old point but never used.
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			direction = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (direction == 0) {
				startPull(dy);
			}
			// The bar is half the drag, clamped at zero, so dragging back past the start closes it
			// instead of going negative; for example, a downward drag of 150 px gives a 75 px
			// header.
			int pulled = (int) Math.max(0, direction * dy / 2);
			if (direction == 1) {
				setBar(header, pulled, pulled >= threshold ? "释放立即刷新" : "下拉刷新");
			} else if (direction == -1) {
				setBar(footer, pulled, pulled >= threshold ? "释放立即加载" : "上拉加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	// A pull starts when the drag passes the touch slop towards an end that the content has reached.
	private void startPull(float dy) {
		// While a refresh or load is open, direction stays 0, so later gestures are not
		// intercepted and go to the content.
		if (refreshing || loading) {
			return;
		}
		if (dy > touchSlop && !content.canScrollVertically(-1)) {
			direction = 1;
		} else if (dy < -touchSlop && !content.canScrollVertically(1)) {
			direction = -1;
		}
	}

	private void release() {
		if (direction == 1) {
			// If the bar was held at or past threshold, it stays open at exactly threshold height
			// and the flag stays set until finish; otherwise the bar collapses and no listener is
			// called.
			refreshing = header.getLayoutParams().height >= threshold;
			setBar(header, refreshing ? threshold : 0, refreshing ? "正在刷新..." : "");
			if (refreshing && listener != null) {
				listener.onRefresh(this);
			}
		} else if (direction == -1) {
			loading = footer.getLayoutParams().height >= threshold;
			setBar(footer, loading ? threshold : 0, loading ? "正在加载..." : "");
			if (loading && listener != null) {
				listener.onLoadMore(this);
			}
		}
		// Reset so that the next gesture has to pass startPull again.
		direction = 0;
	}

	private void setBar(TextView bar, int height, String text) {
		bar.setText(text);
		// The bars carry LinearLayout params from onFinishInflate, so this cast holds once
		// inflation is done.
		LayoutParams lp = (LayoutParams) bar.getLayoutParams();
		lp.height = height;
		bar.setLayoutParams(lp);
	}
}
