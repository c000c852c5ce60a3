/*
 * Shows one demand order and drives its status workflow, with the viewer's role taken from an
 * intent extra. onCreate reads the role, user id and order id, binds the fixed views, then
 * getDataFromSer fetches the order. Once a bean parses, SetDataToView fills the text and period
 * rows and includeViewToStatus picks the status label, icon and action panel for that role and
 * status. Action panels either post a new status through changeStatusToSer or open another screen
 * for a result. Both paths clear the period rows and fetch again, so the screen is always rebuilt
 * from the server's current status.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torrilix.adapter.NeedDetailsMvpSecListAdapter;
import com.torrilix.bean.NeedDetailBean;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyListView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handlers read needDetailBean when clicked, not when attached, so they always act on the
 * most recently fetched order.
 */
public class NeedOrderDetailsActivity extends Activity {
	private NeedDetailsMvpSecListAdapter adapter;
	private TextView info;
	private RelativeLayout pinglun;
	private RelativeLayout botrel;
	private TextView title;
	private TextView type;
	private MyListView lv;
	private List<String> tlist;
	private MyListView lvmon;
	private TextView money;
	private TextView ordernum;
	private RelativeLayout includerel;
	private RelativeLayout takephonerel;
	private RelativeLayout listrel;
	private RelativeLayout payrel;
	private RelativeLayout takeservrel;
	private RelativeLayout yanshou;
	private RelativeLayout xvyanshou;
	private SimpleAdapter simpleAdapter;
	private TextView statustv;
	private TextView statusdetail;
	private ImageView imagesta;
	private ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	private SharedPreferences sp;
	private RelativeLayout layout;
	private TextView select;
	private TextView opt;
	/**
	 * Falls back to "000" when preferences hold no user id, and is sent as the user_id query
	 * parameter on every fetch.
	 */
	private String user_id = "";
	private String order_id = "";
	/**
	 * Viewer role, "1" or "2". It is sent as the type query parameter and decides which status
	 * branch, chat partner and panel set are used.
	 */
	private String type1 = "";
	private String is_mvp = "";
	/**
	 * Order parsed by the latest successful fetch; each reload replaces it.
	 */
	private NeedDetailBean needDetailBean;
	/**
	 * Period rows behind lvmon. The list lives as long as the activity and SetDataToView appends
	 * to it, so every reload clears it first or the rows would repeat.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_need_order_details);
		initView();
		// Runs after initView because the fetch callback writes into the views and fields bound
		// there.
		getDataFromSer();
	}

	private void initView() {
		sp = getSharedPreferences("config", MODE_PRIVATE);
		is_mvp = sp.getString("ismvp", "000");
		Bundle extra = getIntent().getExtras();
		// The launching intent must carry the "oral" and "id" extras. type1 becomes "1" only when
		// "oral" equals "xiaobai"; any other value gives "2".
		if (!extra.getString("oral").equals("xiaobai")) {
			type1 = "2";
		} else {
			type1 = "1";
		}
		user_id = sp.getString("userId", "000");
		order_id = getIntent().getExtras().getString("id");
		// Field names and layout ids cross here: takephonerel is bound to R.id.takeservrel and
		// takeservrel to R.id.takephonerel. Later code treats takephonerel as the parent that
		// holds the takeservrel contact panel.
		includerel = (RelativeLayout) findViewById(R.id.yuetanrel);
		takephonerel = (RelativeLayout) findViewById(R.id.takeservrel);
		layout = (RelativeLayout) findViewById(R.id.layout);
		listrel = (RelativeLayout) findViewById(R.id.listrel);
		botrel = (RelativeLayout) findViewById(R.id.botrel);
		takeservrel = (RelativeLayout) findViewById(R.id.takephonerel);
		statustv = (TextView) findViewById(R.id.statustv);
		statusdetail = (TextView) findViewById(R.id.statusdetail);
		imagesta = (ImageView) findViewById(R.id.imagesta);
		money = (TextView) findViewById(R.id.money);
		ordernum = (TextView) findViewById(R.id.ordernum);
		title = (TextView) findViewById(R.id.title);
		type = (TextView) findViewById(R.id.type);
		info = (TextView) findViewById(R.id.info);
		select = (TextView) findViewById(R.id.select);
		opt = (TextView) findViewById(R.id.opt);
		lv = (MyListView) findViewById(R.id.lv);
		lvmon = (MyListView) findViewById(R.id.lvmon);
		adapter = new NeedDetailsMvpSecListAdapter(NeedOrderDetailsActivity.this);
		lv.setAdapter(adapter);
		setOnClickLis();
	}

	private void setOnClickLis() {
		// This listener sits on the contact panel from the layout. includeViewToStatus removes
		// that panel and adds a freshly inflated one on every load.
		takeservrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setTakePhone(needDetailBean.getSerivce_tel());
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
	 * Opens a bottom dialog showing the number. Its call button dismisses the dialog and dials
	 * directly, and the other area only dismisses it.
	 */
	private void setTakePhone(final String phone) {
		final Dialog dialog = new Dialog(NeedOrderDetailsActivity.this, R.style.MyDialogStyleBottom);
		dialog.setContentView(R.layout.take_phone_layout);
		TextView textView2 = (TextView) dialog.findViewById(R.id.textView2);
		TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
		RelativeLayout relativeLayout1 = (RelativeLayout) dialog.findViewById(R.id.relativeLayout1);
		textView2.setText("电话:" + phone);
		textView4.setText("拨打");
		dialog.show();
		textView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// ACTION_CALL places the call without a dialer confirmation, so it needs the
				// CALL_PHONE permission.
				Intent phoneIntent = new Intent("android.intent.action.CALL");
				phoneIntent.setData(Uri.parse("tel:" + phone));
				// Request code 0 is shared with the pay and review screens; onActivityResult only
				// reloads on result codes 1 and 2.
				startActivityForResult(phoneIntent,0);
			}
		});
		relativeLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Fills the order text and builds one or two period rows from the bean, then hands off to
	 * includeViewToStatus. That call needs simpleAdapter, which is created just before it.
	 */
	private void SetDataToView(final NeedDetailBean bean) {
		money.setText(bean.getExpect_fee() + "元");
		title.setText("标题：" + bean.getTitle());
		ordernum.setText(bean.getTrade_no());
		type.setText("类型：" + bean.getType());
		info.setText(bean.getContent());
		int num = 0;
		// Installment "0" means a single period; any other value means two equal periods.
		if (bean.getInstallment().equals("0")) {
			num = 1;
		} else {
			num = 2;
		}
		float mon = 0F;
		tlist = new ArrayList<String>();
		if (num == 1) {
			tlist.add("总共耗时" + bean.getExpect_first_time() + "天");
			// Single period: the whole fee is due at once, e.g. "300" gives 300.0.
			mon = Float.parseFloat(bean.getExpect_fee());
		} else {
			tlist.add("第一期耗时" + bean.getExpect_first_time() + "天");
			tlist.add("第二期耗时" + bean.getExpect_end_time() + "天");
			// Two periods: each is half the fee, e.g. "300" gives 150.0 per period. A fee that is
			// not numeric throws NumberFormatException here.
			mon = Float.parseFloat(bean.getExpect_fee()) / 2;
		}
		for (int i = 0; i < num; i++) {
			Map<String, String> ma = new HashMap<String, String>();
			// Float concatenation keeps the decimal, so period one of a 300 fee with two periods
			// reads "第1期：150.0元".
			ma.put("money", "第" + (i + 1) + "期：" + mon + "元");
			ma.put("time", tlist.get(i));
			// Every row starts as not escrowed; includeViewToStatus then marks the rows the status
			// says are paid.
			ma.put("status", "未托管");
			list.add(ma);
		}
		// A new adapter is built on each load over the same list, so notifyDataSetChanged calls on
		// the previous adapter no longer refresh lvmon.
		simpleAdapter = new SimpleAdapter(NeedOrderDetailsActivity.this, list,
				R.layout.need_fenqi_item, new String[] { "money", "time",
						"status" }, new int[] { R.id.money, R.id.time,
						R.id.status });
		lvmon.setAdapter(simpleAdapter);
		includeViewToStatus(bean);
	}

	/**
	 * Builds the status-specific views. It swaps in a new contact panel, inflates the pay, accept,
	 * review-decision and comment panels, then attaches the one that the role and status call for.
	 */
	private void includeViewToStatus(final NeedDetailBean bean) {
		payrel = (RelativeLayout) LayoutInflater.from(
				NeedOrderDetailsActivity.this).inflate(
				R.layout.order_status01_include, null);
		TextView picenumyue = (TextView) payrel.findViewById(R.id.picenumyue);
		float payMon = 0F;
		// Uses the same split as SetDataToView, so the pay panel shows the amount for one period,
		// not the whole fee.
		if (needDetailBean.getInstallment().equals("0")) {
			payMon = Float.parseFloat(bean.getExpect_fee());
		} else {
			payMon = Float.parseFloat(bean.getExpect_fee()) / 2;
		}
		picenumyue.setText(payMon + "元");
		takephonerel.removeView(takeservrel);// the contact panel of the last load
		// A new contact panel is inflated per load and attached under takephonerel, so its name,
		// photo and buttons reflect the current bean.
		takeservrel = (RelativeLayout) LayoutInflater.from(
				NeedOrderDetailsActivity.this).inflate(
				R.layout.order_status02_include, null);
		takephonerel.addView(takeservrel);
		ImageView imagehand = (ImageView) takeservrel
				.findViewById(R.id.imagehand);
		ImageView msgimg = (ImageView) takeservrel.findViewById(R.id.msgimg);
		TextView mname = (TextView) takeservrel.findViewById(R.id.mname);
		mname.setText(needDetailBean.getName());
		imageLoader = ImageLoader.getInstance();
		// The photo is cached on disk only and drawn with a 120-pixel corner radius, which rounds
		// it.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(120)).build();
		imageLoader.displayImage(needDetailBean.getHeader_photo(), imagehand,
				options);
		// The status captured here only picks the branch below; the action handlers re-read
		// getStatus when clicked.
		final String status = bean.getStatus();
		takeservrel.findViewById(R.id.imageView2).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						setTakePhone(needDetailBean.getTel_num());
					}
				});
		msgimg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Role "2" chats with the order's uid; role "1" chats with the mvpid. Both use the
				// bean's name as the chat title.
				if(type1.equals("2")){
					RongIM.getInstance().startPrivateChat(
							NeedOrderDetailsActivity.this,
							needDetailBean.getUid(), needDetailBean.getName());
				}else{
					RongIM.getInstance().startPrivateChat(
							NeedOrderDetailsActivity.this,
							needDetailBean.getMvpid(), needDetailBean.getName());
				}
			}
		});
		// These panels are re-inflated on every load, and their listeners are set further down on
		// the new instances. Handlers remove a panel from includerel before any reload, so stale
		// instances are detached.
		yanshou = (RelativeLayout) LayoutInflater.from(
				NeedOrderDetailsActivity.this).inflate(
				R.layout.order_status03_include, null);
		xvyanshou = (RelativeLayout) LayoutInflater.from(
				NeedOrderDetailsActivity.this).inflate(
				R.layout.order_status04_include, null);
		pinglun = (RelativeLayout) LayoutInflater.from(
				NeedOrderDetailsActivity.this).inflate(
				R.layout.order_status05_include, null);
		// Role "2" branch: the contact panel is dropped at statuses 0 and 12, the accept panel is
		// shown at 3 and 6, and the comment panel at 8 and 9.
		if (type1.equals("2")) {
			if (status.equals("0")) {
				takephonerel.removeView(takeservrel);
				statustv.setText("待选中");
				statusdetail.setText("您已接需求，请耐心等待雇主选中你");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status02);
			}
			if (status.equals("2")) {
				statustv.setText("待付款（第一期）");
				statusdetail.setText("请等待雇主付款（第一期）");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status02);
			}
			if (status.equals("3")) {
				// Marks period one escrowed and pushes the change to lvmon; later statuses also
				// mark period two.
				list.get(0).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				includerel.addView(yanshou);
				statustv.setText("服务中（第一期）");
				statusdetail.setText("MVP服务中，请等待");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status03);
			}
			if (status.equals("4")) {
				list.get(0).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待验收（第一期）");
				statusdetail
						.setText("请您在3天内完成验收，超时系统将打款给MVP");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status04);
			}
			if (status.equals("5")) {
				list.get(0).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待付款（第二期）");
				statusdetail.setText("请24小时内完成付款（第二期）");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status02);
			}
			// Statuses 6 and 7 index row 1, so they rely on the order having two periods.
			if (status.equals("6")) {
				list.get(0).put("status", "已托管");
				list.get(1).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				includerel.addView(yanshou);
				statustv.setText("服务中（第二期）");
				statusdetail.setText("MVP服务中，请等待");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status03);
			}
			if (status.equals("7")) {
				list.get(0).put("status", "已托管");
				list.get(1).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待验收（第二期）");
				statusdetail
						.setText("请您在3天内完成验收，超时系统将打款给MVP");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status04);
			}
			if (status.equals("8")) {
				includerel.addView(pinglun);
				list.get(0).put("status", "已托管");
				// From status 8 on, row 1 is marked only when there is a second period, since a
				// single-period order has only row 0.
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待评价");
				statusdetail.setText("订单已完成，请评价雇主");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("9")) {
				includerel.addView(pinglun);
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待评价");
				statusdetail.setText("订单已完成，请评价雇主");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("10")) {
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("已评价");
				statusdetail.setText("已完成评价");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("11")) {
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("结束");
				statusdetail.setText("订单已结束");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("12")) {
				takephonerel.removeView(takeservrel);
				statustv.setText("订单取消");
				statusdetail.setText("订单已结束");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status06);
			}
		} else {
			if (status.equals("0")) {
				takeservrel.findViewById(R.id.imageView2).setVisibility(View.INVISIBLE);
				statustv.setText("等待雇主选中");
				statusdetail.setText("您已接需求，请耐心等待雇主选中你");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status01);
			}
			if (status.equals("2")) {
				takeservrel.findViewById(R.id.imageView2).setVisibility(View.INVISIBLE);
				includerel.addView(payrel);
				statustv.setText("待付款（第一期）");
				statusdetail.setText("请24小时内完成付款");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status02);
			}
			if (status.equals("3")) {
				list.get(0).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("服务中（第一期）");
				statusdetail.setText("MVP服务中，请等待");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status03);
			}
			if (status.equals("4")) {
				list.get(0).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				includerel.addView(xvyanshou);
				statustv.setText("待验收（第一期）");
				statusdetail
						.setText("请您在3天内完成验收，超时系统将打款给MVP");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status04);
			}
			if (status.equals("5")) {
				list.get(0).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				includerel.addView(payrel);
				statustv.setText("待付款（第二期）");
				statusdetail.setText("请24小时内完成付款（第二期）");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status02);
			}
			if (status.equals("6")) {
				list.get(0).put("status", "已托管");
				list.get(1).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("服务中（第二期）");
				statusdetail.setText("MVP服务中，请等待");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status03);
			}
			if (status.equals("7")) {
				list.get(0).put("status", "已托管");
				list.get(1).put("status", "已托管");
				simpleAdapter.notifyDataSetChanged();
				includerel.addView(xvyanshou);
				statustv.setText("待验收（第二期）");
				statusdetail
						.setText("请您在3天内完成验收，超时系统将打款给MVP");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status04);
			}
			if (status.equals("8")) {
				includerel.addView(pinglun);
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待评价");
				statusdetail.setText("订单已完成，请评价MVP");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			// Unlike role "2", status 9 here shows no comment panel, while status 10 does.
			if (status.equals("9")) {
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("已评价");
				statusdetail.setText("已完成评价，等待MVP评价");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("10")) {
				includerel.addView(pinglun);
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("待评价");
				statusdetail.setText("订单已完成，请评价MVP");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("11")) {
				list.get(0).put("status", "已托管");
				if (!needDetailBean.getInstallment().equals("0")) {
					list.get(1).put("status", "已托管");
				}
				simpleAdapter.notifyDataSetChanged();
				statustv.setText("结束");
				statusdetail.setText("订单已结束");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status05);
			}
			if (status.equals("12")) {
				takephonerel.removeView(takeservrel);
				statustv.setText("订单取消");
				statusdetail.setText("订单已结束");
				imagesta
						.setBackgroundResource(R.drawable.ic_xq_status06);
			}
		}
		// Opens the pay screen for this order. "which" is "1" while the status is "2" and "2"
		// otherwise, meaning the second-period payment at status "5".
		payrel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("id", needDetailBean.getId());
				if(needDetailBean.getStatus().equals("2")){
					bundle.putString("which", "1");
				}else{
					bundle.putString("which", "2");
				}
				Intent intent = new Intent();
				intent.setClass(NeedOrderDetailsActivity.this,
						PayFuWuActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent,0);
			}
		});
		// Removes itself, then posts the next status: 3 becomes 4, and 6 becomes 7 when there are
		// two periods. Installment values other than "0" and "1" send nothing.
		yanshou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				includerel.removeView(yanshou);
				if (needDetailBean.getInstallment().equals("1")&&needDetailBean.getStatus().equals("3")) {
					changeStatusToSer("4");
				}
				if (needDetailBean.getInstallment().equals("1")&&needDetailBean.getStatus().equals("6")) {
					changeStatusToSer("7");
				}
				if (needDetailBean.getInstallment().equals("0")&&needDetailBean.getStatus().equals("3")) {
					changeStatusToSer("4");
				}
			}
		});
		// Rejecting the work sends the order back to service: 4 returns to 3 and, for two periods,
		// 7 returns to 6.
		xvyanshou.findViewById(R.id.jujue).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						includerel.removeView(xvyanshou);
						if (needDetailBean.getInstallment().equals("1")&&needDetailBean.getStatus().equals("4")) {
							changeStatusToSer("3");
						}
						if (needDetailBean.getInstallment().equals("1")&&needDetailBean.getStatus().equals("7")) {
							changeStatusToSer("6");
						}
						if (needDetailBean.getInstallment().equals("0")&&needDetailBean.getStatus().equals("4")) {
							changeStatusToSer("3");
						}
					}
				});
		// Approving advances the order. With two periods, 4 goes to 5 (second payment) and 7 goes
		// to 8; with one period, 4 goes straight to 8.
		xvyanshou.findViewById(R.id.tongguo).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						includerel.removeView(xvyanshou);
						if (needDetailBean.getInstallment().equals("1")&&needDetailBean.getStatus().equals("4")) {
							changeStatusToSer("5");
						}
						if (needDetailBean.getInstallment().equals("1")&&needDetailBean.getStatus().equals("7")) {
							changeStatusToSer("8");
						}
						if (needDetailBean.getInstallment().equals("0")&&needDetailBean.getStatus().equals("4")) {
							changeStatusToSer("8");
						}
					}
				});
		// Opens the review screen with the counterpart's details, the order id and the role. A
		// result code of 2 from it triggers a reload.
		pinglun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("photo", needDetailBean.getHeader_photo());
				bundle.putString("name", needDetailBean.getName());
				bundle.putString("phone", needDetailBean.getTel_num());
				bundle.putString("money", needDetailBean.getExpect_fee());
				bundle.putString("title", needDetailBean.getTitle());
				bundle.putString("where","need");
				bundle.putString("url_path", "http://www.service.example/Itf_mvp_third/do_comments");
				bundle.putString("order_id", order_id);
				bundle.putString("type", type1);
				Intent intent = new Intent();
				intent.setClass(NeedOrderDetailsActivity.this,
						PingLunActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent,0);
			}
		});
	}

	/**
	 * Posts the order id and the new status as form fields. Only a reply whose "result" is
	 * "success" reloads the order.
	 */
	private void changeStatusToSer(String status) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("order_id", order_id);
		param.addBodyParameter("status", status);
		HttpUtil.getdataPost("http://www.service.example/Itf_mvp_third/changeOrderStatus", param,
				new DonwloadBack() {

					@Override
					public void getDataString(String json) {
						try {
							JSONObject object = new JSONObject(json);
							// Any other result, or a reply that is not JSON, leaves the screen as
							// it is, with the clicked panel already removed.
							if (object.getString("result").equals("success")) {
								// Reload the order so the status views are rebuilt
								tlist.clear();
								list.clear();
								simpleAdapter.notifyDataSetChanged();
								getDataFromSer();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 comes back after paying. The current pay panel is removed because the
		// reload inflates a new one.
		if (requestCode == 0 && resultCode == 1) {
			includerel.removeView(payrel);
			tlist.clear();
			list.clear();
			simpleAdapter.notifyDataSetChanged();
			getDataFromSer();
		}
		// Result code 2 comes back after reviewing. The comment panel is removed before the reload
		// decides again whether it is needed.
		if(requestCode == 0 && resultCode == 2) {
			tlist.clear();
			list.clear();
			simpleAdapter.notifyDataSetChanged();
			includerel.removeView(pinglun);
			getDataFromSer();
		}
	}

	/**
	 * Fetches the order by user, order and role. On a parsed bean it shows the root layout and
	 * rebuilds the views.
	 */
	private void getDataFromSer() {
		HttpUtil.getStringDataGet("http://www.service.example/Itf_mvp_third/"
				+ "order_demand_details?user_id=" + user_id + "&order_id="
				+ order_id + "&type=" + type1, new DonwloadBack() {

			@Override
			public void getDataString(String json) {
				System.out.println("--------------jsom-----" + json);
				JsonUtils utils = new JsonUtils();
				needDetailBean = utils.getNeedDetailBean(json);
				// When the reply does not parse into a bean, nothing is changed, and the views
				// keep their previous state.
				if (needDetailBean != null) {
					layout.setVisibility(View.VISIBLE);
					SetDataToView(needDetailBean);
				}
			}
		}, new DonwloadonFailure() {

			// Network failures are ignored, so the screen stays as it was with no retry.
			@Override
			public void onFailure(String message) {
			}
		});
	}

}
