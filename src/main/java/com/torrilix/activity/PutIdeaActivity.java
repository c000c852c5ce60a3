/*
 * Fetches a list of ideas, shows each as an inflated card in a swipeable ViewPager, and lets the
 * user discard the current card until none remain. onCreate only looks up views and starts the
 * request. The success callback either shows the empty-state layout or calls SetDataToView, which
 * builds one card per idea into listviews and wires up the adapter, touch forwarding and remove
 * button. listviews is the single source of pages: MyPagerAdapter reads it by position, and the
 * remove handler shrinks it and then tells the adapter to rebuild every page.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.bean.PutIdea;
import com.torrilix.bean.PutIdeaList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.FixedSpeedScroller;

import java.util.ArrayList;
import java.util.List;

public class PutIdeaActivity extends Activity {
	private ViewPager viewPager;  //对应的viewPager
	private int[] pics;	//总的图片资源
	/**
	 * Passed to setOffscreenPageLimit, so up to three cards on each side of the current one stay
	 * attached.
	 */
	private static int CACHE_ITEM = 3; //预存数目
	/**
	 * Static, so it holds the card count of the last loaded list across instances of this
	 * activity.
	 */
	private static int TOTAL_COUNT = 0; //图片总数
	private int index=1;  
	private MyPagerAdapter myPagerAdapter;
	private List<RelativeLayout> listviews;
	private TextView indexText;
	private FixedSpeedScroller mScroller;
	private PutIdeaList putIdeaList;
	private TextView texttv;
	private RelativeLayout remove,lastrel;
	private RelativeLayout viewPagerContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_put_idea);
		pics = new int[]{R.drawable.dot,R.drawable.dot,R.drawable.dot,R.drawable.dot,R.drawable.dot};
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indexText = (TextView) findViewById(R.id.view_pager_index);
		texttv = (TextView) findViewById(R.id.texttv);
		remove = (RelativeLayout) findViewById(R.id.remove);
		lastrel = (RelativeLayout) findViewById(R.id.lastrel);
		viewPagerContainer=(RelativeLayout) findViewById(R.id.pager_layout);//轮播图父节点
		listviews = new ArrayList<RelativeLayout>();
		getDataFromSer();
	}
	/**
	 * Runs once per successful fetch. Cards are appended to listviews, so a second call would add
	 * them after the existing ones.
	 */
	private void SetDataToView(List<PutIdea> ideasArr){
		TOTAL_COUNT = ideasArr.size();
		BitmapUtils bu = new BitmapUtils(this);
		for(int i=0;i<ideasArr.size();i++){
			RelativeLayout viewPagerRel = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.put_idea_vprel, null);
			ImageView imageView1 = (ImageView) viewPagerRel.findViewById(R.id.imageView1);
			TextView title = (TextView) viewPagerRel.findViewById(R.id.title);
			TextView textView1 = (TextView) viewPagerRel.findViewById(R.id.textView1);
			TextView textView2 = (TextView) viewPagerRel.findViewById(R.id.textView2);
			// BitmapUtils loads the picture in the background, so a card can appear before its
			// image does.
			bu.display(imageView1, ideasArr.get(i).getPic());
			title.setText(ideasArr.get(i).getTitle());
			textView1.setText(ideasArr.get(i).getDescription());
			textView2.setText("—"+ideasArr.get(i).getType()+"—");
			listviews.add(viewPagerRel); 
		}
		
		myPagerAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myPagerAdapter); 
		viewPager.setOffscreenPageLimit(CACHE_ITEM);
		viewPager.setPageMargin(30);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Touches anywhere on the container, including the margins outside the pager's own bounds,
		// are handed to the pager so swipes there also move it.
		viewPagerContainer.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		// Starts on the second card; with a single idea, ViewPager clamps this to the first.
		viewPager.setCurrentItem(1);
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.putidea_anim);
		remove.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The current card animates first and is removed 500 ms later, at whatever
				// position is current at that moment.
				if(listviews.size()>0){
					((RelativeLayout)listviews.get(viewPager.getCurrentItem())).startAnimation(animation);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Repeated taps queue several delayed removals, so the list can
							// already be empty when a later one runs. This check keeps remove(int)
							// from being called on an empty list.
							if(listviews.size()==0) return;
							listviews.remove(viewPager.getCurrentItem());
							// Because getItemPosition returns POSITION_NONE, this destroys and
							// re-creates every page, keeping pages matched to their shifted
							// indices.
							myPagerAdapter.notifyDataSetChanged();
							if(listviews.size()==0){
								lastrel.setVisibility(View.VISIBLE);
								texttv.setVisibility(View.INVISIBLE);
								remove.setVisibility(View.INVISIBLE);
							}
						}
					}, 500);
				}
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * ViewPager 滑动事件监听器
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener{
		@Override
		public void onPageSelected(int position) {
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Redraws the container on each scroll step so its drawing keeps pace with the moving
			// pages.
			if(viewPagerContainer != null){
				viewPagerContainer.invalidate();
			}
		}
		@Override
		public void onPageScrollStateChanged(int position) {
		}
	}
	class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			return listviews.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.d("xcq", "instantiateItem...position: "+position);
			View iv = listviews.get(position);
			container.addView(iv);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});
			return iv;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view. It stays in listviews, and instantiateItem re-adds it when
			// the page comes back into range.
			Log.d("xcq", "destroyItem....position: "+position);
			((ViewPager) container).removeView((RelativeLayout)(object)); 
		} 
		@Override    
		public int getItemPosition(Object object) {    
			return POSITION_NONE;    
		}   
	}
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.api.example/Itf_mvp/ideas", new DonwloadBack() {
			@Override
			public void getDataString(String content) {
				JsonUtils jsonUtils = new JsonUtils();
				putIdeaList = jsonUtils.getPutIdeaList(content);
				List<PutIdea> ideasArr = putIdeaList.getIdeas();				
				// An empty list shows the empty-state layout and hides the text and remove button
				// instead of building the pager.
				if(ideasArr.size()==0){
					lastrel.setVisibility(View.VISIBLE);
					texttv.setVisibility(View.INVISIBLE);
					remove.setVisibility(View.INVISIBLE);
				}else{
					SetDataToView(ideasArr);
					lastrel.setVisibility(View.INVISIBLE);
					texttv.setVisibility(View.VISIBLE);
					remove.setVisibility(View.VISIBLE);
				}
			}
		}, new DonwloadonFailure() {
			
			@Override
			public void onFailure(String status) {
			}
		});
	}
}
