/*
 * Builds the home screen: a looping banner pager, a featured video image, a gallery of selected
 * videos, a grid of question entries and four shortcut tiles that open other activities.
 * onCreateView inflates the layout, and initView looks up the views and starts one background
 * thread that fires four requests; each response callback fills its own part of the screen. The
 * banner response is the one that reveals the scroll view and stops the loading animation. A timer
 * thread posts a message every three seconds that advances the pager by one page, and
 * onPageSelected keeps the caption and indicator dots in step with the pager position.
 */
package com.torrilix.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.AskDetailActivity;
import com.torrilix.activity.HomeActActivity;
import com.torrilix.activity.MyGuanZhuActivity;
import com.torrilix.activity.PublishProjectActivity;
import com.torrilix.activity.PutIdeaActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.adapter.BannerViewPagerAdapter;
import com.torrilix.adapter.HomeAskListAdapter;
import com.torrilix.adapter.HomeSelectVideoListadapter;
import com.torrilix.bean.Banner;
import com.torrilix.bean.FindAsk;
import com.torrilix.bean.FindEntityList;
import com.torrilix.bean.FindVideo;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageFragment extends Fragment implements
		ViewPager.OnPageChangeListener {
	private View view;
	private Button linknet;
	private Gallery coursegallery;
	private ImageView imagevideof, animationIV, iv, searchbt;
	private AnimationDrawable animationDrawable;
	private MyGridView artgv;
	private RelativeLayout rel01, rel02, rel03, rel04, loadanimrel,
			networkrel;
	private ScrollView scro;
	private BannerViewPagerAdapter adapter;
	private HomeAskListAdapter homeAskListAdapter;
	private TextView tvDescription;
	private LinearLayout llPoints;
	/**
	 * Banner index, already reduced modulo the banner count, whose dot is currently drawn as
	 * selected; onPageSelected resets that dot before it marks the new one.
	 */
	private int previousSelectPosition = 0;
	/**
	 * Captions parallel to imageViewList: entry i is the name of banner i, shown in tvDescription
	 * while that banner is on screen.
	 */
	private String[] imageDescriptions;
	private List<ImageView> imageViewList;
	private ViewPager mViewPager;
	private TextView titlename, titleis;
	private String course_pic, Course_id;
	private List<FindAsk> selectArt;
	private List<FindVideo> selectVideo;
	private FindEntityList findSelected;
	/**
	 * Cleared in onDestroy so the timer thread leaves its loop after its current sleep.
	 */
	private boolean isLoop = true;// 定义一个变量，来控制图片自动切换
	private FragmentManager mFragmentManager;
	/**
	 * Accumulates every question fetched so far; the grid adapter is given this list, and grid
	 * clicks index into it by position.
	 */
	private List<FindAsk> listAll = new ArrayList<FindAsk>();
	private List<Banner> blist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		initView();
		setListenerToClick();

		// Timer thread: every 3000 ms it posts an empty message, and handler moves the pager one
		// page forward, which gives the banner its auto-scroll; it keeps going until isLoop turns
		// false.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isLoop) {
					SystemClock.sleep(3000);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
		return view;
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so the pager is changed
	 * there and not on the timer thread; each message adds one to the current item, and
	 * onPageSelected then updates the caption and dots.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
		}
	};

	/**
	 * Wires each tile to its activity and the video and question views to their detail screens;
	 * the detail screens receive the selected item's id under the key "id".
	 */
	private void setListenerToClick() {
		rel01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), PublishProjectActivity.class);
				startActivity(intent);
			}
		});
		rel02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyGuanZhuActivity.class);
				startActivity(intent);
			}
		});
		rel03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HomeActActivity.class);
				startActivity(intent);
			}
		});
		rel04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), PutIdeaActivity.class);
				startActivity(intent);
			}
		});

		imagevideof.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("id", Course_id);
				intent.setClass(getActivity(), VideoDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		// The gallery position indexes selectVideo directly, the same list that was handed to the
		// gallery's adapter.
		coursegallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("id", selectVideo.get(arg2).getId());
						intent.setClass(getActivity(), VideoDetailActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.push_left_in, R.anim.push_left_out);
					}
				});
		// Grid positions map onto listAll, the list given to homeAskListAdapter.
		artgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				String id = listAll.get(arg2).getId();
				bundle.putString("id", id);
				intent.setClass(getActivity(), AskDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		// Retry button on the no-network panel: it repeats only the banner request, which is the
		// one that reveals the content when it succeeds.
		linknet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getBannerDataFromSer();
			}
		});

	}

	/**
	 * Posts channeltype=1 and builds a Banner from the menutype, name, pic and typeid strings of
	 * each element of the response's banner array. Only a non-empty list switches the screen from
	 * the loading or no-network state to the content; an empty array or a JSONException leaves the
	 * screen as it was, and the exception is only printed.
	 */
	private void getBannerDataFromSer() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("channeltype", "1");
		HttpUtil.getdataPost("http://www.server.example/Itf_module/banner", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						try {
							blist = new ArrayList<Banner>();
							JSONObject ob = new JSONObject(str);
							JSONArray bannerarray = ob.getJSONArray("banner");
							for (int i = 0; i < bannerarray.length(); i++) {
								JSONObject obk = bannerarray.getJSONObject(i);
								// 获得每一个Json对象
								String menutype = obk.getString("menutype");
								String name = obk.getString("name");
								String pic = obk.getString("pic");
								String typeid = obk.getString("typeid");

								Banner b = new Banner(menutype, name, pic,
										typeid);
								blist.add(b);
							}

							if (!blist.isEmpty()) {
								scro.setVisibility(View.VISIBLE);
								networkrel.setVisibility(View.INVISIBLE);
								if (animationDrawable.isRunning()) {
									animationDrawable.stop();
									loadanimrel.setVisibility(View.INVISIBLE);
									animationIV.clearAnimation();
								}
								prepareData(blist);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Chooses between the two placeholder panels: with a network, the loading animation runs and
	 * the no-network panel is hidden; without one, the no-network panel with its retry button is
	 * shown instead. The content scroll view stays hidden in both cases until banners arrive.
	 */
	private void checkNetWork() {
		boolean linked = CheckNetworkUtil.isNetworkAvailable(getActivity());

		if (linked) {
			animationDrawable.start();
			networkrel.setVisibility(View.INVISIBLE);
			loadanimrel.setVisibility(View.VISIBLE);
		} else {
			networkrel.setVisibility(View.VISIBLE);
			loadanimrel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Must run before setListenerToClick, which uses the views found here. The loading animation
	 * starts as soon as its drawable is bound, and the pager gets an empty adapter that
	 * prepareData fills once banners arrive.
	 */
	public void initView() {
		linknet = (Button) view.findViewById(R.id.linknet);
		artgv = (MyGridView) view.findViewById(R.id.artgv);
		imagevideof = (ImageView) view.findViewById(R.id.imagevideof);
		titlename = (TextView) view.findViewById(R.id.titlename);
		titleis = (TextView) view.findViewById(R.id.titleis);
		coursegallery = (Gallery) view.findViewById(R.id.coursegallery);

		animationIV = (ImageView) view.findViewById(R.id.imageanim);
		animationIV.setImageResource(R.drawable.animation);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();

		networkrel = (RelativeLayout) view.findViewById(R.id.networkrel);
		loadanimrel = (RelativeLayout) view.findViewById(R.id.loadanimrel);

		animationDrawable.start();

		rel01 = (RelativeLayout) view.findViewById(R.id.rel01);
		rel02 = (RelativeLayout) view.findViewById(R.id.rel02);
		rel03 = (RelativeLayout) view.findViewById(R.id.rel03);
		rel04 = (RelativeLayout) view.findViewById(R.id.rel04);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		tvDescription = (TextView) view.findViewById(R.id.tv_image_description);
		llPoints = (LinearLayout) view.findViewById(R.id.ll_points);
		scro = (ScrollView) view.findViewById(R.id.scro);
		scro.setVisibility(View.INVISIBLE);

		// All four requests are issued from this one worker thread; each has its own callback and
		// fills a different view.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getBannerDataFromSer();
				getCourseDataFromSer();
				getCourseListDataFromSer();
				getArstListDataFromSer();
			}
		}).start();

		adapter = new BannerViewPagerAdapter(getActivity());
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(this);
		checkNetWork();
		addFragmentView();

	}

	/**
	 * Adds HomeActivityViewPagerFragment into the fragrel container through the child fragment
	 * manager; the early return stops a second copy from being added when the view is created
	 * again while the child manager still holds the first.
	 */
	private void addFragmentView() {
		mFragmentManager = getChildFragmentManager();
		if (mFragmentManager.findFragmentById(R.id.fragrel) != null) {
			return;
		}
		FragmentTransaction transaction = mFragmentManager
				.beginTransaction();
		HomeActivityViewPagerFragment rightFragment = new HomeActivityViewPagerFragment();
		transaction.add(R.id.fragrel, rightFragment);
		transaction.commit();
	}

	/**
	 * Requests page 1 of the question list, appends its selectArt entries to listAll and installs
	 * a fresh adapter over the whole accumulated list; failures are ignored and leave the grid
	 * unchanged.
	 */
	private void getArstListDataFromSer() {
		HttpUtil.getStringDataGet("http://www.server.example/"
				+ "Itf_module/artList?page=1", new DonwloadBack() {

			@Override
			public void getDataString(String str) {
				JsonUtils ju = new JsonUtils();
				findSelected = ju.getFindSelected(str);
				// 经典问答
				selectArt = findSelected.getSelectArt();
				listAll.addAll(selectArt);
				homeAskListAdapter = new HomeAskListAdapter(getActivity());
				homeAskListAdapter.setData(listAll);
				homeAskListAdapter.notifyDataSetChanged();
				artgv.setAdapter(homeAskListAdapter);

			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String str) {

			}
		});

	}

	/**
	 * Fills the gallery from the selectVideo part of the response and starts it at its middle
	 * item, so there are items on both sides; for example, 6 videos give selection 3. Failures are
	 * ignored.
	 */
	private void getCourseListDataFromSer() {
		HttpUtil.getStringDataGet("http://www.server.example/Itf_module/chosen",
				new DonwloadBack() {

					@Override
					public void getDataString(String str) {
						JsonUtils ju = new JsonUtils();
						FindEntityList findSelected = ju
								.getFindSelected(str);
						// 精选视频
						selectVideo = findSelected.getSelectVideo();
						HomeSelectVideoListadapter homeSelectVideoListadapter = new HomeSelectVideoListadapter(
								getActivity());
						homeSelectVideoListadapter.setData(selectVideo);
						coursegallery.setAdapter(homeSelectVideoListadapter);
						coursegallery
								.setSelection((coursegallery.getCount() / 2));
					}
				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String str) {

					}
				});

	}

	/**
	 * Reads only the first element of the indexVideo array: its id becomes Course_id for the
	 * featured-image click, course_name and type fill the two titles, and course_pic is loaded
	 * into imagevideof. A JSONException, including one from an empty array, is printed and leaves
	 * these views unchanged.
	 */
	private void getCourseDataFromSer() {
		HttpUtil.getStringDataGet("http://www.server.example/"
				+ "Itf_module/indexVideo", new DonwloadBack() {

			@Override
			public void getDataString(String str) {
				try {
					JSONObject ob = new JSONObject(str);
					JSONArray firstvideoarray = ob
							.getJSONArray("indexVideo");
					// 得到JSONArray对象
					JSONObject obk = firstvideoarray.getJSONObject(0);
					Course_id = obk.getString("id");
					String course_name = obk.getString("course_name");
					String type = obk.getString("type");
					course_pic = obk.getString("course_pic");
					titleis.setText(course_name);
					titlename.setText(type);
					BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
					bitmapUtils.display(imagevideof,
							course_pic);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String str) {

			}
		});

	}

	/**
	 * Builds one FIT_XY ImageView per banner, loading its picture through BitmapUtils, plus one 5
	 * by 5 indicator dot with a 10 px left margin, then hands both the banners and the views to
	 * the pager adapter.
	 */
	private void prepareData(List<Banner> list) {
		imageViewList = new ArrayList<ImageView>();
		imageDescriptions = new String[list.size()];
		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
		for (int i = 0; i < list.size(); i++) {
			iv = new ImageView(getActivity());
			iv.setScaleType(ScaleType.FIT_XY);
			imageDescriptions[i] = list.get(i).getName();
			bitmapUtils.display(iv, list.get(i).getPic());
			imageViewList.add(iv);
			View view = new View(getActivity());
			view.setBackgroundResource(R.drawable.dot_1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(5, 5);
			lp.leftMargin = 10;
			view.setLayoutParams(lp);
			view.setEnabled(false);
			llPoints.addView(view);
		}

		adapter.setType(list);
		adapter.setDataTo(imageViewList);

		// The caption and dot of the banner at previousSelectPosition are shown first; the loop
		// above leaves every dot disabled.
		tvDescription.setText(imageDescriptions[previousSelectPosition]);
		llPoints.getChildAt(previousSelectPosition).setEnabled(true);

		// The start page is the largest multiple of the banner count not above Integer.MAX_VALUE /
		// 2, so position % size is 0 and the first banner shows. With 4 banners, 1073741823 % 4 =
		// 3, which gives item 1073741820, and 1073741820 % 4 = 0.
		int n = Integer.MAX_VALUE / 2 % imageViewList.size();
		int itemPosition = Integer.MAX_VALUE / 2 - n;
		mViewPager.setCurrentItem(itemPosition);
		// Marks the first dot as selected, matching the banner chosen above.
		llPoints.getChildAt(0).setBackgroundResource(R.drawable.dot);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Each position is reduced modulo the banner count before it indexes captions and dots; for
	 * example, position 1073741821 with 4 banners is banner 1. The previous dot is reset first,
	 * then the new one is marked and remembered.
	 */
	@Override
	public void onPageSelected(int position) {

		llPoints.getChildAt(previousSelectPosition).setBackgroundResource(
				R.drawable.dot_1);
		// 对图片数量取模，防止下标越界
		tvDescription.setText(imageDescriptions[position
				% imageViewList.size()]);
		llPoints.getChildAt(position % imageViewList.size())
				.setBackgroundResource(R.drawable.dot);
		previousSelectPosition = position % imageViewList.size();

	}

	/**
	 * Stops the auto-scroll thread by clearing isLoop; the thread may still post one last message
	 * after its current sleep.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isLoop = false;
	}

}
