/*
 * Shows the profile page of the user whose id arrives as the "mvpid" extra, with a services tab
 * and a works tab held in two fragments that are switched by hiding and showing them. onCreate
 * reads the local user id, binds views and listeners, then requests the profile info. The response
 * fills mvpBasicMsg, which most click handlers read. Its status string decides the controls: "0"
 * shows editing, publishing and the more menu, while "1" and "2" show sharing, booking and the
 * followed or follow button. A broadcast registered in onCreate and removed in onDestroy triggers
 * a fresh fetch of the info.
 */
package com.torrilix.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torrilix.adapter.MvpRequestFuWuListAdapter;
import com.torrilix.bean.MvpBasicMsg;
import com.torrilix.bean.Services;
import com.torrilix.bean.ServicesList;
import com.torrilix.fragment.MVPRequestFragment;
import com.torrilix.fragment.MvpProductFragment;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.StickyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MvpDetailsActivity extends FragmentActivity {

	private FragmentManager mFragmentManager;
	/**
	 * Fragment tags used by checkedFragment and by initView to find fragments the manager restored
	 * after the activity was recreated.
	 */
	public static final String ONE = "one";
	public static final String TWO = "two";
	private TextView yuetv, protv;
	private MVPRequestFragment mVPRequestFragment;
	private MvpProductFragment mvpProductFragment;
	private RelativeLayout yuerel;

	private RelativeLayout prorel, changbas, statrel, gzrel, arlgzrel;

	private View vlinzl, vlinzp;

	private ImageView morimage, handimage, shareimage, gzimage;
	private ImageView mvpcover;
	// TextView
	private TextView nametv, professiontv, finnum, countrytv, statustv;

	private StickyScrollView scrollView;
	private List<RelativeLayout> rlist;
	/**
	 * Index 0 is the services tab and index 1 the works tab; menuTagShowOrHide relies on this
	 * order.
	 */
	private List<TextView> tlist;

	private RelativeLayout bottomrel;
	/**
	 * 0 while the services tab is chosen, 1 for the works tab; decides which publishing screen the
	 * bottom button opens for an own profile.
	 */
	private int proOrFu = 0;
	private String mvpid;// 哥们的ID
	/**
	 * Opened by getPersonMessage before getStringData runs, because the info callback writes the
	 * name and status through it.
	 */
	private SharedPreferences sp;

	/**
	 * Left as "000" by getPersonMessage when no user id is stored, and sent as-is in the info and
	 * follow requests.
	 */
	private String uid = "";

	/**
	 * Tag of the fragment now shown; it starts empty so that the first checkedFragment call always
	 * goes through.
	 */
	private String currentFragment = "";

	private PopupWindow popupWindow; // 更多弹框

	private View conentView; // 更多弹框内的view

	/**
	 * Null until the first info response parses; the status and bottom handlers return early while
	 * it is null.
	 */
	private MvpBasicMsg mvpBasicMsg;

	private RelativeLayout relativeLayout1;// 约他弹窗
	private Dialog dialog; // 约他弹窗
	private ListView fuwulv;// 约他弹窗
	private TextView cancle;// 约他弹窗

	/**
	 * Filled only by the dialog's service request, so it is null before that answers or when it
	 * fails.
	 */
	private List<Services> mvp_space_service;
	private MvpRequestFuWuListAdapter adapter;

	/**
	 * Row position chosen in the booking dialog, used as an index into mvp_space_service.
	 */
	private int selectNum = 0;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;// UIL

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mvp_details_new);
		mFragmentManager = this.getSupportFragmentManager();
		// Must come before getStringData, since that request's URL needs uid and its callback
		// needs sp; initView in turn supplies mvpid for the same URL.
		getPersonMessage();
		initView();
		getStringData();
		// 注册MVP信息改变接收广播
		IntentFilter filter = new IntentFilter("boadcastReceverChangeMvpMsg.Succ"
				+ "All");
		// The action is the concatenated string "boadcastReceverChangeMvpMsg.SuccAll"; senders
		// must use exactly this value to trigger a refresh.
		registerReceiver(broadcastReceiverMvpMsgChange, filter);
	}

	private void initView() {
		// The activity has to be started with an extras bundle that holds "mvpid"; every request
		// and share URL is built from it.
		mvpid = this.getIntent().getExtras().getString("mvpid");
		vlinzl = findViewById(R.id.vlinzl);
		vlinzp = findViewById(R.id.vlinzp);
		changbas = (RelativeLayout) findViewById(R.id.changbas);

		arlgzrel = (RelativeLayout) findViewById(R.id.arlgzrel);
		gzrel = (RelativeLayout) findViewById(R.id.gzrel);
		scrollView = (StickyScrollView) findViewById(R.id.scrollView);
		statustv = (TextView) findViewById(R.id.statustv);

		yuerel = (RelativeLayout) findViewById(R.id.yuerel);
		prorel = (RelativeLayout) findViewById(R.id.prorel);

		bottomrel = (RelativeLayout) findViewById(R.id.bottomrel);

		statrel = (RelativeLayout) findViewById(R.id.statrel);
		yuetv = (TextView) findViewById(R.id.yuetv);
		protv = (TextView) findViewById(R.id.protv);

		rlist = new ArrayList<RelativeLayout>();
		rlist.add(yuerel);
		rlist.add(prorel);

		tlist = new ArrayList<TextView>();
		tlist.add(yuetv);
		tlist.add(protv);

		handimage = (ImageView) findViewById(R.id.handimage);// 头像

		gzimage = (ImageView) findViewById(R.id.gzimage);// 关注

		shareimage = (ImageView) findViewById(R.id.collection);// 收藏

		morimage = (ImageView) findViewById(R.id.morimage);// more

		mvpcover = (ImageView) findViewById(R.id.imageView1);

		// 姓名
		nametv = (TextView) findViewById(R.id.nametv);

		// 国家
		countrytv = (TextView) findViewById(R.id.countrytv);

		// 粉丝
		finnum = (TextView) findViewById(R.id.finnum);

		// 职业
		professiontv = (TextView) findViewById(R.id.professiontv);

		// After recreation the manager already holds the fragments under these tags; reusing them
		// avoids adding a second copy of each.
		Fragment restoredOne = mFragmentManager.findFragmentByTag(ONE);
		Fragment restoredTwo = mFragmentManager.findFragmentByTag(TWO);
		mVPRequestFragment = restoredOne != null ? (MVPRequestFragment) restoredOne : new MVPRequestFragment();
		mvpProductFragment = restoredTwo != null ? (MvpProductFragment) restoredTwo : new MvpProductFragment();
		// Hides a restored works fragment so that only the services tab is visible once
		// checkedFragment below shows or adds ONE.
		if (restoredTwo != null && restoredTwo.isAdded())
			mFragmentManager.beginTransaction().hide(restoredTwo).commit();
		checkedFragment(mVPRequestFragment, null, ONE);

		changbas.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("oral", "self");
				// Hands the current city and profession to the edit screen, with "oral" set to
				// "self".
				bundle.putString("City", mvpBasicMsg.getCity());
				bundle.putString("Profession", mvpBasicMsg.getProfession());
				Intent intent = new Intent(MvpDetailsActivity.this,
						ChangeBasicMsgActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		statrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mvpBasicMsg == null) {
					return;
				}
				// Status "0" opens the more menu, anchored under the share image; any other status
				// shares the profile straight away.
				if (mvpBasicMsg.getStatus().equals("0")) {
					showPopupWindow(shareimage);
				} else {

					showShare();

				}
			}
		});

		bottomrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mvpBasicMsg == null) {
					return;
				}

				// On an own profile the button publishes a service or a work, depending on the
				// chosen tab; for others it opens the booking dialog.
				if (mvpBasicMsg.getStatus().equals("0")) {
					if (proOrFu == 0) {
						Bundle bundle = new Bundle();
						bundle.putString("where", "main");
						Intent intent = new Intent(MvpDetailsActivity.this,
								PublishFuWuActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("where", "main");
						Intent intent = new Intent(MvpDetailsActivity.this,
								MyAddPitureActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					// Builds a new dialog and refetches the service list on every tap, so the list
					// reflects the server each time it opens.
					setDialogView();
					dialog.show();
				}
			}
		});

		arlgzrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setGuanZhu();
			}
		});

		gzrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setGuanZhu();
			}
		});

		gzimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setGuanZhu();
			}
		});

		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MvpDetailsActivity.this.finish();
			}
		});
	}

	private void showShare() {
		// Each share link points to the same profile page, keyed by mvpid, and uses the name, head
		// photo and profession as its content.
		ShareSDK.initSDK(MvpDetailsActivity.this);
		OnekeyShare oks = new OnekeyShare();

		// 标题的内容
		oks.setTitle(mvpBasicMsg.getName());
		oks.setTitleUrl("http://www.service.example/Mvp_zone/mvp_zone?id=" + mvpid);
		// 网络图片
		oks.setImageUrl(mvpBasicMsg.getHead_photo());
		// 点击分享内容跳转的Url
		oks.setUrl("http://www.service.example/Mvp_zone/mvp_zone?id=" + mvpid);
		// 默认分享的文字消息
		oks.setText(mvpBasicMsg.getProfession());

		oks.setSite("示例站点");

		oks.setSiteUrl("http://www.service.example/Mvp_zone/mvp_zone?id=" + mvpid);
		// 启动分享GUI
		oks.show(MvpDetailsActivity.this);
	}

	private void setDialogView() {
		// 获取Dialog布局
		dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.mvp_yue_layout_dialog);

		relativeLayout1 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout1);// 约tabutton
		cancle = (TextView) dialog.findViewById(R.id.cancle);
		fuwulv = (ListView) dialog.findViewById(R.id.fuwulv);

		fuwulv.setFocusable(false);

		// The adapter starts empty and gets its rows from getDialogDataFromSer when the response
		// comes in.
		adapter = new MvpRequestFuWuListAdapter(this);
		fuwulv.setAdapter(adapter);

		getDialogDataFromSer();

		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		relativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// Booking does nothing when the list has not loaded, failed to load, or the chosen
				// index lies past its end.
				if (mvp_space_service == null || selectNum >= mvp_space_service.size()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("mvp_space_service",
						mvp_space_service.get(selectNum).getId());
				Intent intent = new Intent();
				intent.setClass(MvpDetailsActivity.this, YueTaActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		fuwulv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Stores the tapped position so that the book button sends that row's service id;
				// the adapter highlights it.
				selectNum = arg2;
				adapter.setClickNum(selectNum);
			}
		});
	}

	private void getDialogDataFromSer() {

		// Reopens the same "config" preferences that getPersonMessage uses.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		HttpUtil.getStringDataGet("http://www.service.example/Itf_mvp/mvp_space_service?mid="
				+ mvpid, new DonwloadBack() {

			@Override
			public void getDataString(String str) {
				JsonUtils jsonUtils = new JsonUtils();
				ServicesList servicesList = jsonUtils.getServices(str);
				// Replaces the list and resets the selection, so a stale index from an earlier
				// dialog cannot point past a shorter list.
				mvp_space_service = servicesList.getMvp_space_service();
				adapter.setData(mvp_space_service);
				// Highlights the first row on load, and books it unless another row is tapped.
				selectNum = 0;
				adapter.setClickNum(0);
			}

		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String str) {
			}
		});
	}

	public void checkedFragment(Fragment fragment, Bundle bundle, String tag) {
		// Tags are compared by reference, so callers must pass the ONE or TWO constants;
		// currentFragment only ever holds those or the initial empty string.
		if (currentFragment != tag) {
			FragmentTransaction transaction = mFragmentManager
					.beginTransaction();
			Fragment from = mFragmentManager
					.findFragmentByTag(currentFragment);
			// The old fragment is hidden in its own transaction, committed at once, separate from
			// the show or add below.
			if (from != null && from.isAdded())
				mFragmentManager.beginTransaction().hide(from).commit();

			// An already added fragment is only shown again; otherwise it is added with the
			// bundle, so arguments reach a fragment only on its first add.
			if (mFragmentManager.findFragmentByTag(tag) != null
					&& fragment.isAdded()) {
				mFragmentManager.beginTransaction().show(fragment).commit();
			} else {
				fragment.setArguments(bundle);
				transaction.add(R.id.main_activity_layout, fragment, tag);
				transaction.commit();
			}
			// Recording the tag makes a repeated click on the same tab a no-op.
			currentFragment = tag;
		}
	}

	/**
	 * Reacts to the two tab views by id: it moves the underline, switches the fragment, recolours
	 * the tab text and sets the bottom label from the status.
	 */
	public void onClick(View v) {
		int id = v.getId();
		Bundle bundle = new Bundle();
		switch (id) {
		case R.id.yuerel:
			proOrFu = 0;
			bundle.putString("self", mvpBasicMsg.getStatus());
			vlinzl.setVisibility(View.VISIBLE);
			vlinzp.setVisibility(View.INVISIBLE);
			checkedFragment(mVPRequestFragment, null, ONE);

			if (mvpBasicMsg.getStatus().equals("0")) {
				statustv.setText("发布服务");
			} else {
				statustv.setText("约TA");
			}

			menuTagShowOrHide(0);
			break;
		case R.id.prorel:
			proOrFu = 1;
			vlinzl.setVisibility(View.INVISIBLE);
			vlinzp.setVisibility(View.VISIBLE);
			bundle.putString("self", mvpBasicMsg.getStatus());

			// The works fragment gets the status under "self", but only when it is being added for
			// the first time.
			checkedFragment(mvpProductFragment, bundle, TWO);

			if (mvpBasicMsg.getStatus().equals("0")) {
				statustv.setText("发布作品");
			} else {
				statustv.setText("约TA");
			}

			menuTagShowOrHide(1);
			break;
		}
	}

	private void menuTagShowOrHide(int id) {
		// The bound of 2 matches the two entries in tlist; id is 0 for services and 1 for works.
		for (int i = 0; i < 2; i++) {
			if (i == id) {
				tlist.get(i).setTextColor(getResources().getColor(R.color.main_tab_color));
			} else {
				tlist.get(i).setTextColor(getResources().getColor(R.color.mvp_tab_no_color));
			}
		}
	}

	/**
	 * Sends a follow toggle for this profile; the server's "result" value decides which of the two
	 * follow layouts becomes visible.
	 */
	private void setGuanZhu() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", uid);
		params.addBodyParameter("mid", mvpid);
		HttpUtil.getdataPost("http://www.service.example/Itf_mvp/beafan", params,
				new DonwloadBack() {

					@Override
					public void getDataString(String str) {

						JSONObject jo;
						try {
							jo = new JSONObject(str);
							String result = jo.getString("result");

							// "1" shows the followed layout and "2" the follow layout; any other
							// result leaves the buttons unchanged.
							if (result.equals("1")) {
								Toast.makeText(MvpDetailsActivity.this, "关注成功", Toast.LENGTH_SHORT)
										.show();
								gzrel.setVisibility(View.INVISIBLE);
								arlgzrel.setVisibility(View.VISIBLE);
							}
							if (result.equals("2")) {
								Toast.makeText(MvpDetailsActivity.this, "取消关注",
										Toast.LENGTH_SHORT).show();
								gzrel.setVisibility(View.VISIBLE);
								arlgzrel.setVisibility(View.INVISIBLE);
							}

						} catch (JSONException e) {
							// A reply that is not valid JSON, or that lacks "result", is only
							// logged and leaves the buttons as they were.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Fetches the profile info, fills the header texts, stores the name and status locally and
	 * applies the controls for the status; it runs on create and again on each broadcast.
	 */
	private void getStringData() {
		HttpUtil.getStringDataGet("http://www.service.example/Itf_mvp/mvp_space_info?mid=" + mvpid
				+ "&user_id=" + uid, new DonwloadBack() {

			@Override
			public void getDataString(String str) {
				JsonUtils uti = new JsonUtils();
				mvpBasicMsg = uti.getMVPBasicMsg(str);

				// When parsing yields null the page is not updated, and the scroll view is not
				// made visible by this call.
				if (mvpBasicMsg != null) {

					nametv.setText(mvpBasicMsg.getName());
					professiontv.setText(mvpBasicMsg.getProfession());
					finnum.setText(mvpBasicMsg.getFans_nums() + "粉丝");// 关注人数
					countrytv.setText(mvpBasicMsg.getCity());// 位置
					String path = mvpBasicMsg.getHead_photo();

					// 保存名称和状态到本地
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("name", mvpBasicMsg.getName());
					edit.putString("status", mvpBasicMsg.getStatus());// mvp-dw的状态
					edit.commit();

					// Status "2" shows the follow button, "1" the followed button and "0" the edit
					// controls with the more menu; any other value leaves the visibility
					// unchanged.
					if (mvpBasicMsg.getStatus().equals("2")) {
						changbas.setVisibility(View.INVISIBLE);
						gzrel.setVisibility(View.VISIBLE);// 关注按钮
						arlgzrel.setVisibility(View.INVISIBLE);

						shareimage.setVisibility(View.VISIBLE);// 分享按钮

						morimage.setVisibility(View.INVISIBLE);// 更多隐藏
						statustv.setText("约TA");
					}

					if (mvpBasicMsg.getStatus().equals("1")) {
						changbas.setVisibility(View.INVISIBLE);
						gzrel.setVisibility(View.INVISIBLE);
						arlgzrel.setVisibility(View.VISIBLE);// 已关注按钮

						shareimage.setVisibility(View.VISIBLE);// 分享按钮

						morimage.setVisibility(View.INVISIBLE);// 更多隐藏
						statustv.setText("约TA");
					}
					if (mvpBasicMsg.getStatus().equals("0")) {
						changbas.setVisibility(View.VISIBLE);
						gzrel.setVisibility(View.INVISIBLE);
						arlgzrel.setVisibility(View.INVISIBLE);

						shareimage.setVisibility(View.INVISIBLE);// 分享按钮隐藏

						morimage.setVisibility(View.VISIBLE);// 更多可见
						statustv.setText("发布服务");
					}

					// The content is revealed only after a parsed response has filled the header.
					scrollView.setVisibility(View.VISIBLE);

					// When the head photo path is empty, neither the avatar nor the cover image is
					// loaded.
					if (path.length() != 0) {
						// 加载头像和背景图片
						setBigCover(mvpBasicMsg);
					}
				}
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String str) {
			}
		});

	}

	private void setBigCover(MvpBasicMsg mvp) {

		imageLoader = ImageLoader.getInstance();
		// The avatar is cached on disk only, scaled exactly and drawn with rounded corners of
		// radius 120.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(120))
				.build(); // 构建完成

		imageLoader.displayImage(mvp.getHead_photo(), handimage, options);

		// The cover is downsampled by a power of two and decoded as RGB_565, which uses less
		// memory than a full-colour bitmap.
		DisplayImageOptions o = new DisplayImageOptions.Builder()
				.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();
		imageLoader.displayImage(mvp.getBigpic(), mvpcover, o);
	}

	// -------------------------------------------更多弹框-------------------------------------------------------------------

	/**
	 * 更多弹出框
	 * 
	 */
	public void showPopupWindow(View parent) {

		// 加载弹出框的布局
		showWindow(parent);
		// 显示弹框的位置
		if (!popupWindow.isShowing()) {
			// The popup opens half the anchor's layout width to the right and 18 px below it; the
			// else branch closes it if it is already open.
			popupWindow.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18); // 以下拉的方式显示，并且可以设置显示的位置
		} else {
			popupWindow.dismiss();
		}

	}

	private void showWindow(View parent) {

		// PopupWindow浮动下拉框布局
		popupWindow = new PopupWindow(parent, 200, 200);
		conentView = ((LayoutInflater) MvpDetailsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.add_popup_dialog, null);

		conentView.setPadding(0, 0, 10, 0);
		popupWindow.setContentView(conentView);
		popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// A transparent background is set so that outside touches can dismiss the popup, together
		// with setOutsideTouchable.
		popupWindow.setBackgroundDrawable(dw);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.AnimationPreview);

		// Rows one to four open the basic-info editor, the service editor and the cover editor, or
		// share the page; each closes the popup first.
		RelativeLayout relativeLayout1 = (RelativeLayout) conentView
				.findViewById(R.id.relativeLayout1);
		RelativeLayout relativeLayout2 = (RelativeLayout) conentView
				.findViewById(R.id.relativeLayout2);
		RelativeLayout relativeLayout3 = (RelativeLayout) conentView
				.findViewById(R.id.relativeLayout3);
		RelativeLayout relativeLayout4 = (RelativeLayout) conentView
				.findViewById(R.id.relativeLayout4);

		// 基本信息
		relativeLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("oral", "self");
				bundle.putString("City", mvpBasicMsg.getCity());
				bundle.putString("Profession", mvpBasicMsg.getProfession());
				Intent intent = new Intent(MvpDetailsActivity.this,
						ChangeBasicMsgActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 服务
		relativeLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(MvpDetailsActivity.this,
						ChangeServicesActivity.class);
				startActivity(intent);
			}
		});
		// 封面
		relativeLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(MvpDetailsActivity.this,
						MVPChangePictureActivity.class);
				startActivity(intent);
			}
		});
		// 分享
		relativeLayout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				showShare();
			}
		});

	}

	// ------------------------------------------------------------------------------------------------------------------------

	private void getPersonMessage() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		// "000" is used when no "userId" is stored in "config".
		uid = sp.getString("userId", "000");// 用户的id
	}

	// 改变基本信息的广播
	BroadcastReceiver broadcastReceiverMvpMsgChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refetching reapplies every status-dependent control and the header texts.
			getStringData();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate, so the receiver stops getting broadcasts
		// once the activity is gone.
		unregisterReceiver(broadcastReceiverMvpMsgChange);
	}

}
