/*
 * Feeds a ViewPager of banner images that seems to have no end. getCount reports
 * Integer.MAX_VALUE, and each page index wraps onto a fixed list of ImageViews by taking it modulo
 * the list size. Tapping a banner opens a screen chosen by the matching Banner's menu type.
 * Callers supply the images through setDataTo and the banner data through setType. The images
 * alone decide the count, so the banner data must be set before any page is tapped.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrilix.activity.AskDetailActivity;
import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.SpecialTopicActivity;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.bean.Banner;

import java.util.List;

/**
 * Banner选择条目
 */
public class BannerViewPagerAdapter extends PagerAdapter {
	private List<ImageView> imageViewList;
	private Context context;
	private List<Banner> blist;

	public BannerViewPagerAdapter(Context context) {
		this.context = context;
	}

	public void setDataTo(List<ImageView> imageViewList) {
		this.imageViewList = imageViewList;
	}

	public void setType(List<Banner> blist) {
		this.blist = blist;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages let the user keep swiping forward. With no image list set, the
		// pager has no pages.
		return imageViewList != null ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// All indexes with the same remainder share one ImageView. The handler set here is
		// replaced each time that view is added.
		imageViewList.get(position % imageViewList.size()).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Maps the page index onto a list slot; for example, with 3 images, page 7
						// maps to slot 1.
						int pos = position % imageViewList.size();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Menutype "3" opens ask detail, "4" video detail and "5" activity detail,
						// each with typeid as "id". Type "6" passes typeid as "url". Any other
						// type starts nothing. blist must line up index for index
						// with imageViewList.
						if (blist.get(position % imageViewList.size()).getMenutype().equals("3")) {// 请教
							bundle.putString("id", blist.get(pos).getTypeid());
							intent.putExtras(bundle);
							intent.setClass(context, AskDetailActivity.class);
						}
						if (blist.get(position % imageViewList.size()).getMenutype().equals("4")) {// 视频
																									// 视频的id，用于获取视频直播详细
							bundle.putString("id", blist.get(pos).getTypeid());
							intent.putExtras(bundle);
							intent.setClass(context, VideoDetailActivity.class);
						}
						if (blist.get(position % imageViewList.size()).getMenutype().equals("5")) {// 活动
																									// 活动的id，用于获取活动详细
							bundle.putString("id", blist.get(pos).getTypeid());
							intent.putExtras(bundle);
							intent.setClass(context, FindDetailActivity.class);
						}
						if (blist.get(position % imageViewList.size()).getMenutype().equals("6")) {// 专题
																									// 专题的url
							bundle.putString("url", blist.get(pos).getTypeid());
							intent.putExtras(bundle);
							intent.setClass(context, SpecialTopicActivity.class);
						}
						if (intent.getComponent() != null) {
							context.startActivity(intent);
						}
					}
				});
		ImageView view = imageViewList.get(position % imageViewList.size());
		// The same ImageView may still be attached for an earlier page index with the same
		// remainder. Adding a view that already has a parent throws, so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, final int position, Object object) {
		// Removes the slot's shared view by index; instantiateItem hands back this same ImageView
		// object for every page with the same remainder.
		container.removeView(imageViewList.get(position % imageViewList.size()));
	}
}
