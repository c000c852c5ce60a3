/*
 * Shows one page per product of the stored mvp id in a swipeable pager and keeps it in step with
 * another part of the screen through broadcasts. onCreateView reads the id from the config
 * preferences, registers a receiver for broadcast.bootm and starts an asynchronous fetch; the
 * pager gets its adapter only after the response is parsed. Each page selection is announced as
 * broadcast.top with the page index, and incoming broadcast.bootm intents move the pager to their
 * num index. The pager's scroller is swapped by reflection so that these jumps animate through a
 * FixedSpeedScroller.
 */
package com.torrilix.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilix.activity.R;
import com.torrilix.adapter.MvpPriductIncludeFragmentAdapter;
import com.torrilix.bean.MvpProduct;
import com.torrilix.bean.MvpProductList;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.FixedSpeedScroller;
import com.torrilix.view.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MvpPriductIncludeFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private View view;
	private MyViewPager vp;
	private List<RelativeLayout> mlist;
	private Activity activity;
	private SharedPreferences sp;
	private String mid = "";
	private FixedSpeedScroller mScroller;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mvp_priduct_include_frag, null);
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// Falls back to "000" when no id has been stored.
		mid = sp.getString("mvpid", "000");
		IntentFilter inten = new IntentFilter("broadcast.bootm");
		// Registered here and unregistered in onDestroy. The two calls must stay paired, or the
		// receiver leaks with the activity, or unregistering throws because nothing was
		// registered.
		getActivity().registerReceiver(BottomReg, inten);
		vp = (MyViewPager) view.findViewById(R.id.viewpager);
		getCourseListDataFromSer();
		return view;
	}

	private void getCourseListDataFromSer() {
		// mid is appended without encoding as the only query parameter.
		String url = "http://www.app.example/Itf_mvp/mvp_product" + "?mid=" + mid;
		HttpUtil.getStringDataGet(url, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				JsonUtils js = new JsonUtils();
				MvpProductList mPL = js.getMvpProductList(json);
				// Pages are built only when both the parsed list and its product array are
				// non-null; otherwise the pager stays without an adapter.
				if (mPL != null) {
					List<MvpProduct> mPLProduct = mPL.getProduct();
					if (mPLProduct != null)
						initViewImage(mPLProduct);
				}
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String msg) {

			}
		});
	}

	/**
	 * 初始化ViewPager，放入各产品页面
	 */
	private void initViewImage(List<MvpProduct> mPLProduct) {
		mlist = new ArrayList<RelativeLayout>();

		// Inflates one layout per product and titles it with that product's pro_info, so page i
		// corresponds to product i.
		for (int i = 0; i < mPLProduct.size(); i++) {
			RelativeLayout v = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.mvp_priduct_include_rel, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(mPLProduct.get(i).getPro_info());
			mlist.add(v);
		}
		MvpPriductIncludeFragmentAdapter adapter = new MvpPriductIncludeFragmentAdapter(mlist);

		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		// Runs after the adapter is set, each time data arrives.
		setVpSpeed();
	}

	private void setVpSpeed() {
		try {
			Field mField;

			// Replaces ViewPager's private mScroller field so that setCurrentItem animations run
			// through FixedSpeedScroller. If the field lookup or assignment fails, the exception
			// is printed and the stock scroller remains.
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(vp.getContext(),
					new AccelerateInterpolator());
			mField.set(vp, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Tells listeners which page is now shown, using the same index the pager reports.
		Intent intent = new Intent("broadcast.top");
		intent.putExtra("top", arg0);
		getActivity().sendBroadcast(intent);
		vp.setCurrentItem(arg0);
		mScroller.setmDuration(400);

	}

	BroadcastReceiver BottomReg = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing num extra moves the pager to page 0. When the index differs from the
			// current page, onPageSelected runs and broadcasts broadcast.top in turn.
			vp.setCurrentItem(intent.getIntExtra("num", 0));
			mScroller.setmDuration(400);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消注册broadcast receiver
		getActivity().unregisterReceiver(BottomReg);
	}

}
