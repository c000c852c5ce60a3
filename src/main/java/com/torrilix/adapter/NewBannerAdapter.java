/*
 * Drives an endlessly scrolling banner pager: getCount is Integer.MAX_VALUE and every page
 * position wraps onto the banner list by modulo. instantiateItem builds an ImageView for each page
 * and loads the banner picture through Universal Image Loader. It then wires a click that opens a
 * screen chosen by the banner's menutype, adds the view to the container and returns it.
 * destroyItem removes the view again. The list field tracks the ImageViews currently attached.
 */
package com.torrilix.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torrilix.activity.AskDetailActivity;
import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.MvpDetailsActivity;
import com.torrilix.activity.OpenMvpWebActivity;
import com.torrilix.activity.SpecialTopicActivity;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class NewBannerAdapter extends PagerAdapter {
	private List<Banner> banner;
	private List<ImageView> list;
	private ImageLoader imageLoader;
	private ImageView iv;
	private DisplayImageOptions options;
	private Context context;
	private String label;

	public NewBannerAdapter(List<Banner> banner,Context context) {
		list = new ArrayList<ImageView>();
		this.banner = banner;
		this.context=context;
	}

	@Override
	public int getCount() {
		// The huge count lets the pager keep scrolling; the real content repeats through position
		// % banner.size().
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check works here because instantiateItem returns the page view itself as the
		// key.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader = ImageLoader.getInstance();
		// With memory caching off and RGB_565 bitmaps, images take less memory, while the disk
		// cache still avoids downloading them again.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		imageLoader.displayImage(
				banner.get(position % banner.size()).getPic(), iv, options);
		list.add(iv);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The banner is looked up at click time from the captured position, so it reads
				// the banner list as it stands at that moment.
				String menutype=banner.get(position % banner.size()).getMenutype();
				String id=banner.get(position % banner.size()).getTypeid();
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				//banner的页面
				if (menutype.equals("3")) {
					bundle.putString("id", id);
					intent.putExtras(bundle);
					intent.setClass(context, AskDetailActivity.class);
					context.startActivity(intent);
				}
				if (menutype.equals("4")) {
					bundle.putString("id", id);
					intent.putExtras(bundle);
					intent.setClass(context, VideoDetailActivity.class);
					context.startActivity(intent);
				}
				if (menutype.equals("5")) {
					bundle.putString("id", id);
					intent.putExtras(bundle);
					intent.setClass(context, FindDetailActivity.class);
					context.startActivity(intent);
				}
				if (menutype.equals("6")) {
					bundle.putString("url", id);
					intent.putExtras(bundle);
					intent.setClass(context, SpecialTopicActivity.class);
					context.startActivity(intent);
				}
				if (menutype.equals("7")) {
					bundle.putString("mvpid", id);
					intent.putExtras(bundle);
					intent.setClass(context, MvpDetailsActivity.class);
					// The mvp id is also committed to the "config" preferences, synchronously,
					// before the detail screen starts.
					SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("mvpid", id);
					edit.commit();
					context.startActivity(intent);
				}
				if (menutype.equals("8")) {
					SharedPreferences sp=context.getSharedPreferences("config",Context.MODE_PRIVATE);
					// A missing ismvp reads as empty and matches none of 1, 2 or 0, so the click
					// then does nothing. Value 1 shows "already an MVP", 2 shows "already applied,
					// no need to apply again", and only 0 opens the application page.
					String isMvp=sp.getString("ismvp", "");
					System.out.println("---home-----isMvp---------"+isMvp);
					if(isMvp.equals("1")){
						Toast.makeText(context, "您已经是MVP", Toast.LENGTH_SHORT).show();
					}
					if(isMvp.equals("2")){
						Toast.makeText(context, "您已申请MVP，无需再次申请", Toast.LENGTH_SHORT).show();
					}
					if(isMvp.equals("0")){
					bundle.putString("id", id);
					intent.putExtras(bundle);
					intent.setClass(context, OpenMvpWebActivity.class);
					context.startActivity(intent);
					}
				}
			}
		});
		container.addView(iv);
		return iv;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Every page removal clears the shared ImageLoader's memory and disk caches, which affects
		// all images the loader holds, not just this page's.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		container.removeView((View) object);
		list.remove(object);
	}
}
