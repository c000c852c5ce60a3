/*
 * Reads a string list and a starting index from the intent extras, then feeds a ViewPager from an
 * inline PagerAdapter that makes one ImageView per page. A shared BitmapUtils loads each page's
 * image, and a tap on any page finishes the activity. Pages are added to the container when they
 * are instantiated and removed when they are destroyed, with the ImageView itself as the page key.
 */
package com.torrilix.view.imageenlarge;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.activity.R;

import java.util.List;

/**
 * Shows the pictures of "imageList" full screen, one a page, starting at "position"; a tap closes it.
 */
public class ImageShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_show);
		Bundle bundle = getIntent().getExtras();
		final List<String> imageList = bundle.getStringArrayList("imageList");
		final BitmapUtils utils = new BitmapUtils(this);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageList.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// The key returned by instantiateItem is the view itself, so a view matches only
				// its own page.
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageShowActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				utils.display(image, imageList.get(position));
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter, so the pager can jump straight to that page; a missing "position"
		// extra gives 0.
		pager.setCurrentItem(bundle.getInt("position"));
	}
}
