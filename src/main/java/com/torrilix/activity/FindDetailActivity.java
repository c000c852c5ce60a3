/*
 * Shows one item fetched by the id extra: its title, time, tags, remaining places, address, image
 * and HTML body. A logged-in user can sign up, cancel, or share the item. getFindDetailData sends
 * a GET with id and the stored userId, parses the reply into findDetails and hands it to a Handler
 * that fills the views. The same call runs again after a cancel, or when the join screen returns
 * result 1, so the enroll button's label, color and enabled state follow the server's is_baoming
 * value. The enroll click chooses its action from the label text the handler last set.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.bean.FindDetails;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;

import io.rong.imkit.RongIM;

public class FindDetailActivity extends Activity {
	private FindDetails findDetails;
	private TextView joinname;
	private Handler handler;
	private TextView detailtitle;
	private TextView detailtime;
	private TextView targetperson;
	private TextView tag1;
	private TextView targetposition;
	private ImageView imageView1;
	private WebView countent;
	private ScrollView sc;
	/**
	 * Sent with every detail request and cancel; it is re-read from preferences before each
	 * refresh that follows a user action.
	 */
	private String userId;
	private String id;
	private WebSettings set;
	private RelativeLayout findenroll;
	private SharedPreferences sp;
	/**
	 * Read once in onCreate; the enroll click reads the preference again instead.
	 */
	private boolean isLogin;
	private ImageView service;
	/**
	 * Holds the item's dis text: either the ended label or a count of remaining places.
	 */
	private String dis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_detail);
		// The launching intent must carry an id extra; it names the item to load and cancel.
		id = getIntent().getExtras().getString("id");
		sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
		isLogin = sp.getBoolean("isLogin", false);
		userId = sp.getString("userId", "");
		initView();
		// Views are bound before the request starts because the handler writes into them.
		getFindDetailData();
	}

	// 分享
	private void showShare() {
		// Sharing before the detail has loaded does nothing.
		if (findDetails == null) {
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(findDetails.getTitle());
		oks.setTitleUrl("http://www.app-service.example/seekerfind/detail/"
				+ getIntent().getExtras().getString("id"));
		oks.setImageUrl(findDetails.getActivethu_img());
		oks.setUrl("http://www.app-service.example/seekerfind/detail/"
				+ findDetails.getId());
		// The first tag of the loaded item, when it has one, is the share text.
		if (findDetails.getTag() != null && !findDetails.getTag().isEmpty()) {
			oks.setText(findDetails.getTag().get(0));
		}
		oks.setSite("示例平台");
		oks.setSiteUrl("http://www.app-service.example/position/detail/"
				+ findDetails.getId());
		oks.show(FindDetailActivity.this);
	}

	private void initView() {
		tag1 = (TextView) findViewById(R.id.tag1);
		sc = (ScrollView) findViewById(R.id.scrollView1);
		detailtitle = (TextView) findViewById(R.id.detailtitle);
		detailtime = (TextView) findViewById(R.id.detailtime);
		targetperson = (TextView) findViewById(R.id.targetperson);
		targetposition = (TextView) findViewById(R.id.targetposition);
		joinname = (TextView) findViewById(R.id.joinname);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		service = (ImageView) findViewById(R.id.service);
		service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a chat with a fixed target id and name, whatever item is shown.
				RongIM.getInstance().startPrivateChat(FindDetailActivity.this,
						"13890", "示例公司客服");
			}
		});
		findenroll = (RelativeLayout) findViewById(R.id.baoming);
		findenroll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read fresh so a login made elsewhere counts; when not logged in, the click does
				// nothing.
				boolean isLogin = getSharedPreferences("config",
						Context.MODE_PRIVATE).getBoolean("isLogin", false);
				if (isLogin) {
					// The sign-up label opens the join screen with request code 0; any other
					// label, such as the cancel label, cancels the sign-up.
					if (joinname.getText().toString().equals("报名参加")) {
						Bundle bundle = new Bundle();
						bundle.putString("id", findDetails.getId());
						bundle.putString("title", findDetails.getTitle());
						// The tags are passed as one string built from the list's toString.
						bundle.putString("type", findDetails.getTag()
								.toString());
						Intent intent = new Intent(FindDetailActivity.this,
								FindJoinActivity.class);
						intent.putExtras(bundle);
						startActivityForResult(intent, 0);
					} else {// 取消报名
						canceljoinActivity();
					}
				}
			}
		});
		countent = (WebView) findViewById(R.id.countent);
		// 设置webView默认字体大小
		set = countent.getSettings();
		// Sets the default font size of the HTML body to 14.
		set.setDefaultFontSize(14);
		findViewById(R.id.share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void canceljoinActivity() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("find_id", id);
		// Whatever the reply, the callback reloads the detail, so the button shows the server's
		// new state.
		HttpUtil.getdataPost("http://www.app-service.example/itf_find/cancle_apply", params,
				new DonwloadBack() {
					@Override
					public void getDataString(String string) {
						SharedPreferences sp2 = getSharedPreferences("config",
								0);
						userId = sp2.getString("userId", "");
						getFindDetailData();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// Result 1 from the join screen disables the button until the reload; the handler then
			// sets its state from is_baoming.
			if (resultCode == 1) {
				findenroll.setEnabled(false);
				userId = getSharedPreferences("config", MODE_PRIVATE).getString("userId",
						"");
				getFindDetailData();
			}
		}
	}

	private void getFindDetailData() {
		// id and userId are appended to the query string as they are.
		HttpUtil.getStringDataGet("http://www.app-service.example/Itf_find/getfindDetail?find_id="
				+ id + "&userId=" + userId, new DonwloadBack() {
			@Override
			public void getDataString(String string) {
				JsonUtils jsonUtils = new JsonUtils();
				findDetails = jsonUtils.getFindDetailsString(string);
				// The scroll view is shown only after a successful parse, so a failed first load
				// leaves it in its layout state.
				if (findDetails != null) {
					sc.setVisibility(View.VISIBLE);
				}
				Message message = Message.obtain();
				message.obj = findDetails;
				// The parsed object, which may be null, is handed to the handler; the handler
				// returns early on null.
				handler.sendMessage(message);
			}
		}, new DonwloadonFailure() {
			@Override
			public void onFailure(String string) {
			}
		});
		// A new Handler is created on each call and replaces the field that the callback sends to.
		handler = new Handler() {
			public void handleMessage(final android.os.Message msg) {
				super.handleMessage(msg);
				findDetails = (FindDetails) msg.obj;
				// 解析失败时不更新界面
				if (findDetails == null) {
					return;
				}
				detailtitle.setText(findDetails.getTitle());
				detailtime.setText(findDetails.getActive_time());
				// Only 1 to 3 tags are shown, joined by "/" (for example a and b give a/b); with 0
				// or more than 3 the tag view is left as it was.
				int size = findDetails.getTag().size();
				if (size == 1) {
					tag1.setVisibility(View.VISIBLE);
					tag1.setText(findDetails.getTag().get(0));
				}
				if (size == 2) {
					tag1.setVisibility(View.VISIBLE);
					tag1.setText(findDetails.getTag().get(0) + "/"
							+ findDetails.getTag().get(1));
				}
				if (size == 3) {
					tag1.setVisibility(View.VISIBLE);
					tag1.setText(findDetails.getTag().get(0) + "/"
							+ findDetails.getTag().get(1) + "/"
							+ findDetails.getTag().get(2));
				}
				// The ended label shows zero left. Otherwise dis is parsed as a number: for
				// example "5" shows the student text followed by five places. Counts from 1 to 10
				// and over 10 give the same text, and a negative count leaves the view unchanged.
				String numstr = findDetails.getDis();
				dis = findDetails.getDis();
				if (numstr != null) {
					if (dis.equals("已结束")) {
						targetperson.setText(findDetails.getStudent() + "，剩余0人");
					} else {
						int num = Integer.parseInt(numstr);
						if (num == 0) {
							targetperson.setText(findDetails.getStudent()
									+ "，剩余0个名额");
						}
						if (num <= 10 && num > 0) {
							targetperson.setText(findDetails.getStudent()
									+ ",剩余" + numstr + "个名额");
						}
						if (num > 10) {
							targetperson.setText(findDetails.getStudent()
									+ ",剩余" + numstr + "个名额");
						}
					}
				} else {
					// With no dis value, the text is set only when the label check matches, which
					// cannot happen for null, so the view keeps its previous text.
					if ("已结束".equals(dis)) {
						targetperson.setText(findDetails.getStudent()
								+ ",剩余0个名额");
					}
				}
				targetposition.setText(findDetails.getAddress());
				BitmapUtils utils = new BitmapUtils(getApplicationContext());
				// Loads the image into the view from its URL.
				utils.display(imageView1, findDetails.getActive_img());
				// The body is loaded as HTML text with no base URL.
				countent.loadDataWithBaseURL(null, findDetails.getContent(),
						"text/html", "UTF-8", null);
				String is_baoming = findDetails.getIs_baoming();
				findDetails.getIs_dianzan();
				// 0 shows a disabled ended state or an enabled sign-up; 1 shows the cancel label;
				// 2 shows sign-up again. Any other value leaves the button as it was.
				if (is_baoming.equals("0")) {
					if ("已结束".equals(dis)) {
						joinname.setText("已结束");
						findenroll.setEnabled(false);
						findenroll.setBackgroundColor(getResources().getColor(
								R.color.pic_title_color));
					} else {
						joinname.setText("报名参加");
						findenroll.setEnabled(true);
						findenroll.setBackgroundColor(getResources().getColor(
								R.color.main_tab_color));
					}
				}
				if (is_baoming.equals("1")) {
					findenroll.setEnabled(true);
					joinname.setText("取消报名");
					findenroll.setBackgroundColor(getResources().getColor(
							R.color.pic_title_color));
				}
				if (is_baoming.equals("2")) {
					findenroll.setEnabled(true);
					joinname.setText("报名参加");
					findenroll.setBackgroundColor(getResources().getColor(
							R.color.main_tab_color));
				}
			}
		};
	}
}
