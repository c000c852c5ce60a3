/*
 * Extends a paging view so that horizontal drags go to the parent container once the pager is on
 * its first or last page, and it keeps touches otherwise. A touch that ends within 5 px of where
 * it started counts as a tap. A tap notifies the registered listener and opens the details
 * activity for the product at the current page. setData must supply the product list and context
 * before such a tap.
 */
package com.torrilix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.bean.MvpProduct;

import java.util.List;

public class MyViewPager extends ViewPager {
	/**
	 * Records the ACTION_DOWN position so that the MOVE and UP cases can measure the finger's
	 * movement from it.
	 */
	PointF downPoint = new PointF();
	private List<MvpProduct> product;
	private Context context;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			// With a single child there is no paging, so the parent is left free to intercept.
			if (getChildCount() > 1) {// 有多个子视图时禁止父容器拦截事件
				this.getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// No horizontal movement on an edge page, such as a purely vertical drag, releases the
			// touch to the parent.
			if (downPoint.x == evt.getX()) {
				if (getCurrentItem() == 0
						|| getCurrentItem() == getAdapter().getCount() - 1) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else {
				if (downPoint.x > evt.getX()) {
					if (getCurrentItem() == getAdapter().getCount() - 1) {
						// 向左滑动且为viewpager最后一个位置
						getParent().requestDisallowInterceptTouchEvent(false);// 是否禁止干预事件传递
					}
				} else if (downPoint.x < evt.getX()) {
					if (getCurrentItem() == 0) {
						// 向右滑动且为viewpager第一个位置
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// For example, a movement of (3,3) gives about 4.24 and counts as a tap, while (3,4)
			// gives exactly 5 and does not. Returning true skips the pager's own handling.
			if (PointF.length(evt.getX() - downPoint.x, evt.getY()
					- downPoint.y) < 5.0F) {
				onSingleTouch(this);
				return true;
			}
			break;
		}
		return super.onTouchEvent(evt);
	}

	OnSingleTouchListener onSingleTouchListener;

	public interface OnSingleTouchListener {
		public void onSingleTouch(View view);
	}

	/**
	 * The list's indices are read by pager position, so they must line up with the adapter's
	 * pages.
	 */
	public void setData(List<MvpProduct> product, Context context) {
		this.product = product;
		this.context = context;

	}

	/**
	 * Nothing happens without a listener. Otherwise the id of the product at the current item is
	 * sent as "pid".
	 */
	public void onSingleTouch(View view) {

		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(view);
			Bundle b = new Bundle();
			b.putString("pid", product.get(getCurrentItem()).getId());
			Intent intent = new Intent();
			intent.setClass(context, MvpDetailsImageInfoActivity.class);
			intent.putExtras(b);
			context.startActivity(intent);
			MvpProduct productt = product.get(getCurrentItem());
			System.out.println("------p点击了-------" + productt.getId());

		}
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

}
