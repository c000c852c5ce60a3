/*
 * Builds the home screen: it inflates the layout, finds its views, and starts separate
 * asynchronous requests for the banner, the hot MVP grid, the service gallery, the recommended
 * list and the four entry icons. Each response callback fills an adapter or image independently.
 * Only a non-empty banner response reveals the scroll view and stops the loading animation. The
 * lists that the callbacks assign are read later, by position, in the click listeners and in
 * onPageSelected, so a click indexes whatever the latest response stored. The banner pager moves
 * forward one page on each "broadcast.banner" broadcast, and the receiver is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.torrilix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.activity.AskNewsActivity;
import com.torrilix.activity.HomeActActivity;
import com.torrilix.activity.MvpDetailsActivity;
import com.torrilix.activity.NeedHallActivity;
import com.torrilix.activity.PutIdeaNewActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.SpecialServiceActActivity;
import com.torrilix.activity.YueTaActivity;
import com.torrilix.adapter.HotMvpListAdapter;
import com.torrilix.adapter.NewBannerAdapter;
import com.torrilix.adaptercommon.CommonAdapter;
import com.torrilix.adaptercommon.ViewHolder;
import com.torrilix.bean.Banner;
import com.torrilix.bean.HomePageServiceBean;
import com.torrilix.bean.HotdemandBean;
import com.torrilix.bean.Hotmvp;
import com.torrilix.bean.HotmvpList;
import com.torrilix.bean.ReturnMsgT;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.DecoratorViewPager;
import com.torrilix.view.MyGridView;
import com.torrilix.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the banner pager's page listener so the row of indicator dots in llPoints follows the
 * selected page.
 */
public class NewHomePageFragment extends Fragment implements
		ViewPager.OnPageChangeListener {
	private View view;
	private MyListView remlv;
	// 动画图片加载
	private AnimationDrawable animationDrawable;
	// 动画图片资源ID
	private ImageView animationIV;

	// 首页服务列表
	private List<HomePageServiceBean> homePageServiceList;
	// 首页推荐列表
	private List<HomePageServiceBean> homePageRemandServiceList;

	// 点的布局
	private LinearLayout llPoints;
	// 上一个位置
	private int previousSelectPosition = 0;
	// banner轮播图adapter
	private NewBannerAdapter adapter;

	// mvp列表适配器
	private HotMvpListAdapter hotMvpListAdapter;

	private List<HotdemandBean> hotdemand;
	private DecoratorViewPager mViewPager;
	private MyGridView gv;
	private MyGridView coursegallery; // Gellery
	private Button linknet;
	/**
	 * Assigned by the hot MVP response callback and indexed by grid position when a grid cell is
	 * clicked.
	 */
	private List<Hotmvp> hotmvp;
	/**
	 * Replaced with a fresh list on every banner response; its size is the modulus that
	 * onPageSelected uses to map pages to dots.
	 */
	private List<Banner> blist;
	private RelativeLayout networkrel; // 没有网络的布局
	private RelativeLayout loadanimrel; // 加载动画的布局
	/**
	 * The 1-yuan and 9.9-yuan tiles; both open the same activity and differ only in the "price"
	 * extra.
	 */
	private RelativeLayout onerel,ninerel; //一块钱与9.9的布局

	private RelativeLayout rel01, rel02, rel03, rel04; //需求、表白、活动、请教的入口布局

	/**
	 * Each image is filled from the icon response according to the icon's type code: actimage is
	 * type "1", needimage "2", msgimage "3" and putimage "4".
	 */
	private ImageView actimage, msgimage, putimage, needimage; // 图片标签的图片
	private ScrollView scro; //容纳首页内容的滚动布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		// initView must run before setListenerToClick, because the listeners are attached to the
		// fields that initView looks up.
		initView();
		setListenerToClick();
		// 动态注册广播
		IntentFilter filterPush = new IntentFilter("broadcast.banner");
		/** 注册接收广播 */
		getActivity().registerReceiver(broadcastReceiverBanner, filterPush);

		return view;
	}

	/*
	 * 初始化各种参数
	 */
	public void initView() {
		// 初始化添加不固定内容的布局
		addFragmentView();
		linknet = (Button) view.findViewById(R.id.linknet);
		coursegallery = (MyGridView) view.findViewById(R.id.coursegallery);
		remlv = (MyListView) view.findViewById(R.id.remlv);
		networkrel = (RelativeLayout) view.findViewById(R.id.networkrel);
		loadanimrel = (RelativeLayout) view.findViewById(R.id.loadanimrel);
		
		onerel = (RelativeLayout) view.findViewById(R.id.onerel);
		ninerel = (RelativeLayout) view.findViewById(R.id.ninerel);

		actimage = (ImageView) view.findViewById(R.id.actimage);
		msgimage = (ImageView) view.findViewById(R.id.msgimage);
		putimage = (ImageView) view.findViewById(R.id.putimage);
		needimage = (ImageView) view.findViewById(R.id.needimage);

		rel01 = (RelativeLayout) view.findViewById(R.id.rel01);
		rel02 = (RelativeLayout) view.findViewById(R.id.rel02);
		rel03 = (RelativeLayout) view.findViewById(R.id.rel03);
		rel04 = (RelativeLayout) view.findViewById(R.id.rel04);

		// 初始化viewpager
		mViewPager = (DecoratorViewPager) view
				.findViewById(R.id.viewpager);
		// 设置监听
		mViewPager.setOnPageChangeListener(this);
		// 设置预加载的页数（数值越大占用内存越多）
		mViewPager.setOffscreenPageLimit(3);
		// 初始化ll_points
		llPoints = (LinearLayout) view.findViewById(R.id.ll_points);
		mViewPager.setNestedpParent((ViewGroup) mViewPager.getParent());// 让内层ViewPager(广告)响应触屏事件
		// 滚动试图
		scro = (ScrollView) view.findViewById(R.id.scro);
		// Kept invisible until the first non-empty banner response makes it visible.
		scro.setVisibility(View.INVISIBLE);

		// 获取banner数据
		getBannerDataFromSer();
		// 获取服务列表
		getServicemoreListDataFromSer();
		// These requests are asynchronous, so checkNetWork below picks the initial overlay before
		// any of them has answered.
		getRecommendSertListDataFromSer();
		getImageTag();
		checkNetWork();

	}
	/**
	 * Each listener reads its backing list at click time, so it always indexes the list most
	 * recently stored by a response callback.
	 */
	private void setListenerToClick()
	{
		/**
		 * 1元块的点击事件
		 */
		onerel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// The tile's price is passed as the string extra "price"; the 9.9 tile sends "99",
				// not "9.9".
				b.putString("price", "1");
				intent.putExtras(b);
				intent.setClass(getActivity(),
						SpecialServiceActActivity.class);
				
				startActivity(intent);
			}
		});
		/**
		 * 9.9的点击事件
		 */
		ninerel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("price", "99");
				intent.putExtras(b);
				intent.setClass(getActivity(),
						SpecialServiceActActivity.class);
				
				startActivity(intent);
			}
		});
		// 点击需求事件
		rel01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(),
						NeedHallActivity.class);
				startActivity(intent);

			}
		});

		// 点击表白事件
		rel02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(),
						PutIdeaNewActivity.class);
				startActivity(intent);

			}
		});

		// 点击活动事件
		rel03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), HomeActActivity.class);
				startActivity(intent);

			}
		});

		// 点击请教的事件
		rel04.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), AskNewsActivity.class);
				startActivity(intent);

			}
		});

		// 控制图片展示的画廊点击
		coursegallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// The position indexes homePageServiceList, which is the same list handed to the
				// gallery adapter, so item positions and list indices line up.
				b.putString("mvp_space_service", homePageServiceList.get(
						position).getId());
				// "where" is always "space" here, the same value the recommended list sends.
				b.putString("where", "space");
				intent.setClass(getActivity(), YueTaActivity.class);
				// 传递参数过去
				intent.putExtras(b);

				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		// 控制图片展示的推荐列表点击
		remlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// The row position indexes homePageRemandServiceList, the same list handed to the
				// recommended list's adapter.
				b.putString(
						"mvp_space_service",
						homePageRemandServiceList.get(position)
								.getId());
				b.putString("where", "space");
				intent.setClass(getActivity(), YueTaActivity.class);
				// 传递参数过去
				intent.putExtras(b);

				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		linknet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry button re-issues every request, including the hot MVP request through
				// addFragmentView; the overlays change again only when a non-empty banner response
				// arrives.
				getBannerDataFromSer();
				getServicemoreListDataFromSer();
				getRecommendSertListDataFromSer();
				getImageTag();
				addFragmentView();

			}

		});
	};
	/**
	 * 添加当前fragment（首页）的展示内容
	 */
	private void addFragmentView() {
		/*
		 * 获取mvp列表
		 */
		gv = (MyGridView) view.findViewById(R.id.mvppeo);
		// A new adapter is created on every call, so a retry replaces the grid's previous adapter
		// before the new data arrives.
		hotMvpListAdapter = new HotMvpListAdapter(getActivity());
		gv.setAdapter(hotMvpListAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// The id comes from hotmvp as it stands at click time; the same id is also saved
				// to preferences below.
				b.putString("mvpid", hotmvp.get(position).getId());
				intent.setClass(getActivity(), MvpDetailsActivity.class);
				intent.putExtras(b);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

				// The chosen MVP id is persisted under "mvpid" in the private "config"
				// preferences; commit writes synchronously and its boolean result is not checked.
				SharedPreferences sp = getActivity().getSharedPreferences(
						"config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("mvpid", hotmvp.get(position).getId());
				editor.commit();
			}
		});

		// 网络连接

		HttpUtil.getStringDataGet("http://api.app-host.example/Itf_mvp/hotmvp", new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				JsonUtils util = new JsonUtils();
				HotmvpList shopDlist;
				shopDlist = util.getHotmvpList(s);
				// The parsed list replaces the field the grid click listener indexes, and is then
				// handed to the adapter.
				hotmvp = shopDlist.getHotmvp();
				hotMvpListAdapter.setData(hotmvp);
			}
		}, new DonwloadonFailure() {

			// Failures are ignored, so the grid keeps whatever it last showed.
			@Override
			public void onFailure(String strMsg) {

			}
		});

	};

	private void getBannerDataFromSer() {
		// The frame animation is started on every call, including a retry; it is stopped only by a
		// non-empty banner response.
		animationIV = (ImageView) view.findViewById(R.id.imageanim);
		animationIV.setImageResource(R.drawable.animation);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();
		// 获得参数设置
		RequestParams params = new RequestParams();
		// 设置参数
		params.addBodyParameter("channeltype", "1");
		HttpUtil.getdataPost("http://api.app-host.example/Itf_module/banner", params, new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				try {
					// A fresh list per response, so banners from an earlier response are never
					// merged in.
					blist = new ArrayList<Banner>();
					JSONArray jsonArray;
					// The body must be an object with a "banner" array. getString throws
					// JSONException if any element lacks menutype, name, pic or typeid, and that
					// abandons the whole parse, so prepareData is skipped.
					jsonArray = new JSONObject(s).getJSONArray("banner");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						String menutype = jo.getString("menutype");
						String name = jo.getString("name");
						String pic = jo.getString("pic");
						String typeid = jo.getString("typeid");

						Banner banner = new Banner(menutype, name, pic, typeid);
						blist.add(banner);
					}
					// An empty array leaves the scroll view hidden and the loading animation
					// running.
					if (!blist.isEmpty()) {
						scro.setVisibility(View.VISIBLE);
						networkrel.setVisibility(View.INVISIBLE);
						// 中止动画
						if (animationDrawable.isRunning()) {

							animationDrawable.stop();
							animationIV.clearAnimation();
							loadanimrel.setVisibility(View.GONE);// 隐藏初始布局
						}
					}
					// Called even for an empty list, in which case no dots are added and the pager
					// gets an empty adapter.
					prepareData(blist);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	};

	// 加载数据
	private void prepareData(List<Banner> list) {

		// Adds one dot per banner, each 15 by 15 pixels with a 15-pixel left margin; for example,
		// three banners add three dots.
		for (int i = 0; i < list.size(); i++) {
			View point = new View(getActivity());
			point.setBackgroundResource(R.drawable.dot_1);

			// 添加点
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					15, 15);

			// 设置距离左边的距离
			layoutParams.leftMargin = 15;

			point.setLayoutParams(layoutParams);
			llPoints.addView(point);
		}

		adapter = new NewBannerAdapter(list, getActivity());
		mViewPager.setAdapter(adapter);
		// 没有banner时没有点可设置
		if (llPoints.getChildCount() > 0) {
			llPoints.getChildAt(0).setBackgroundResource(R.drawable.dot);
		}
	}

	/**
	 * 判断网络显示界面
	 */
	private void checkNetWork() {
		// 首先检查下网络是否可以使用
		boolean linked = CheckNetworkUtil.isNetworkAvailable(getActivity());
		// When the network is available the loading overlay is shown; otherwise the no-network
		// overlay is shown, which holds the linknet retry button.
		if (linked == true) {
			networkrel.setVisibility(View.INVISIBLE);
			loadanimrel.setVisibility(View.VISIBLE);
		} else {

			networkrel.setVisibility(View.VISIBLE);
			loadanimrel.setVisibility(View.INVISIBLE);
		}

	};

	// 首页服务列表
	private void getServicemoreListDataFromSer() {
		
		HttpUtil.getStringDataGet("http://api.app-host.example/Itf_index/searchService", new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				// 解析
				JsonUtils jsonUtils = new JsonUtils();
				// The response is parsed with the raw ReturnMsgT class; a null result leaves the
				// gallery and its list unchanged.
				ReturnMsgT<HomePageServiceBean> msgT = jsonUtils
						.getResultCodeList(s, ReturnMsgT.class);
				if (msgT == null) {
					return;
				}
				// Replaces the list that the gallery click listener indexes.
				homePageServiceList = msgT.getData();

				// 加载适配器;

				CommonAdapter<HomePageServiceBean> adapter = new CommonAdapter<HomePageServiceBean>(
						getActivity(), R.layout.home_course_gallery,
						homePageServiceList) {
					@Override
					protected void convert(ViewHolder viewHolder,
							HomePageServiceBean item, int position) {
						// 数据设置到对应的控件上
						viewHolder.setText(R.id.title, item.getTitle());
						// The price is shown with a yuan sign in front, e.g. "￥20" for price "20".
						viewHolder.setText(R.id.price, "￥" + item.getPrice());
						viewHolder.setImageViewNetUrl(R.id.imagevideof,
								item.getCover());
						// The type label joins two fields with " / ", e.g. "A / B" for real_name
						// "A" and service_type "B".
						viewHolder.setText(R.id.type, item.getReal_name()
								+ " / " + item.getService_type());

					}

					@Override
					public void onViewHolderCreated(ViewHolder holder,
							View itemView) {
						// Only delegates to the base class and adds no setup.
						super.onViewHolderCreated(holder, itemView);
					}
				};

				coursegallery.setAdapter(adapter);

			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String strMsg) {

			}
		});

	};

	private void getImageTag() {

		HttpUtil.getStringDataGet("http://api.app-host.example/Itf_index/index_icon", new DonwloadBack() {

			@Override
			public void getDataString(String s) {

				// 解析
				JsonUtils jsonUtils = new JsonUtils();
				ReturnMsgT<HomePageServiceBean> msgT = jsonUtils
						.getResultCodeList(s, ReturnMsgT.class);
				if (msgT == null) {
					return;
				}
				// Each entry's type code picks one of the four entry images. Other codes are
				// ignored, and if a code repeats, the later URL is displayed last.
				List<HomePageServiceBean> imaList = msgT.getData();

				// 按类型显示各入口的图片
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
				for (int i = 0; i < imaList.size(); i++) {
					String url = imaList.get(i).getUrl();
					if (imaList.get(i).getType().equals("1")) {

						bitmapUtils.display(actimage, url);
					}
					if (imaList.get(i).getType().equals("2")) {

						bitmapUtils.display(needimage, url);
					}
					if (imaList.get(i).getType().equals("3")) {

						bitmapUtils.display(msgimage, url);
					}
					if (imaList.get(i).getType().equals("4")) {

						bitmapUtils.display(putimage, url);
					}
				}

			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String strMsg) {

			}
		});

	};

	// 首页服务推荐列表列表
	private void getRecommendSertListDataFromSer() {

		HttpUtil.getStringDataGet("http://api.app-host.example/Itf_index/commendService", new DonwloadBack() {

			@Override
			public void getDataString(String s) {
				// 解析
				JsonUtils jsonUtils = new JsonUtils();
				ReturnMsgT<HomePageServiceBean> msgT = jsonUtils
						.getResultCodeList(s, ReturnMsgT.class);
				if (msgT == null) {
					return;
				}
				// Replaces the list that the recommended list's row click listener indexes.
				homePageRemandServiceList = msgT.getData();

				// 加载适配器;

				CommonAdapter<HomePageServiceBean> adapter = new CommonAdapter<HomePageServiceBean>(
						getActivity(), R.layout.home_page_serv_rem_item,
						homePageRemandServiceList) {
					@Override
					protected void convert(ViewHolder viewHolder,
							final HomePageServiceBean item, int position) {
						// 数据设置到对应的控件上
						viewHolder.setText(R.id.title, item.getTitle());
						viewHolder.setText(R.id.price, "￥" + item.getPrice());
						viewHolder.setText(R.id.description,
								item.getDescription());
						// Each row shows two network images: the provider's header photo in
						// handimage and the service cover in imagevideof.
						viewHolder.setImageViewNetUrl(R.id.handimage,
								item.getHeader_photo());
						viewHolder.setImageViewNetUrl(R.id.imagevideof,
								item.getCover());
						viewHolder.setText(R.id.nametv, item.getReal_name());
						viewHolder.setText(R.id.type, item.getProfession());
						// 设置点击事件
						viewHolder.setOnClickListener(R.id.handimage,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// 头像点击进入mvp详情
										Intent intent = new Intent();
										Bundle b = new Bundle();
										b.putString("mvpid", item.getUid());
										intent.setClass(getActivity(),
												MvpDetailsActivity.class);
										intent.putExtras(b);
										startActivity(intent);
										getActivity()
												.overridePendingTransition(
														R.anim.push_left_in,
														R.anim.push_left_out);

										// Like the hot MVP grid, this saves the opened id under
										// "mvpid" in the "config" preferences.
										SharedPreferences sp = getActivity()
												.getSharedPreferences("config",
														Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sp
												.edit();
										editor.putString("mvpid", item.getUid());
										editor.commit();
									}
								});

					}

					@Override
					public void onViewHolderCreated(ViewHolder holder,
							View itemView) {
						super.onViewHolderCreated(holder, itemView);
					}
				};

				remlv.setAdapter(adapter);

			}
		}, new DonwloadonFailure() {

			@Override
			public void onFailure(String strMsg) {

			}
		});

	};

	/**
	 * No action is needed for scroll state; only selection changes move the dots.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Un-highlights the previous dot, then highlights position modulo the banner count. For
		// example, with 3 banners, page 4 lights dot 1, and previousSelectPosition becomes 1 for
		// the next change.
		llPoints.getChildAt(previousSelectPosition).setBackgroundResource(
				R.drawable.dot_1);
		// 顺序播放
		llPoints.getChildAt(position % blist.size()).setBackgroundResource(
				R.drawable.dot);

		// 记录当前选中点的位置
		previousSelectPosition = position % blist.size();

	}

	// 使用广播控制首页banner轮播滚动
	BroadcastReceiver broadcastReceiverBanner = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast moves the pager one page past its current item; the wrap onto dots
			// happens in onPageSelected.
			int i = mViewPager.getCurrentItem();
			mViewPager.setCurrentItem(i + 1);
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters the receiver that onCreateView registered on the same activity.
		super.onDestroy();
		// 取消注册广播
		getActivity().unregisterReceiver(broadcastReceiverBanner);
	}

}
