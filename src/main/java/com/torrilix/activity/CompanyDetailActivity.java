/*
 * Shows one company, identified by the "company_id" extra, with a profile tab and a hot-jobs tab.
 * getCompanyData fetches the company detail and fills the header views and the WebView
 * description. It then takes the position_list URL from that detail to fetch the job list, and the
 * hot-jobs ListView is filled through handler. The callbacks write complanyDetail and
 * hotjobJsonString, which the share button and list clicks read later. OnClick switches which tab
 * is visible, and both the back button and the back key finish with the same exit animation.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.torrilix.adapter.HotJobAdapter;
import com.torrilix.bean.CompanyDetail;
import com.torrilix.bean.HotJob;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.HomeScrollview;

import java.util.List;

public class CompanyDetailActivity extends Activity{	

	private TextView name;
	private ImageView ctype;
	private TextView slogan;
	private TextView staff_num;
	private TextView business;
	private TextView financing;
	private TextView location;
	private String position;
	private WebView description;
	private TextView teamer;
	/**
	 * Null until the detail download parses. showShare checks it, so sharing before loading does
	 * nothing.
	 */
	private CompanyDetail complanyDetail;
	private ListView hotLV;
	/**
	 * Job list shown in hotLV. List clicks index into it by position to get the position_id.
	 */
	private List<HotJob> hotjobJsonString;
	private ImageView logoc;
	private ImageView back;
	/**
	 * Created when the activity is constructed, so its posts run on that thread's looper.
	 */
	private Handler handler = new Handler();	
	private String company_id;
	private RelativeLayout companydetil;
	private TextView companyTv;
	private TextView hotJotTv;
	private RelativeLayout jobdetils;
	private RelativeLayout relhotcom;
	private RelativeLayout relhotlv;
	private HomeScrollview scroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_detail);
		// getExtras() is read without a null check, so this activity has to be started with the
		// company_id extra.
		company_id = getIntent().getExtras().getString("company_id");
		initView();
		getCompanyData();
	}

	private void initView() {
		companyTv = (TextView) findViewById(R.id.companydetiltv);
		hotJotTv = (TextView) findViewById(R.id.hotjob);
		back = (ImageView) findViewById(R.id.back);
		hotLV = (ListView) findViewById(R.id.hotLV);
		companydetil = (RelativeLayout) findViewById(R.id.companydetil);
		jobdetils = (RelativeLayout) findViewById(R.id.jobdetils);
		relhotcom = (RelativeLayout) findViewById(R.id.relhotcom);
		relhotlv = (RelativeLayout) findViewById(R.id.relhotlv);
		name = (TextView) findViewById(R.id.cpname);
		ctype = (ImageView) findViewById(R.id.imageAut);
		// Field names do not match their view ids. The fields are used as named in getCompanyData;
		// for example, the financing field holds the rongzi view and shows the city.
		slogan = (TextView) findViewById(R.id.financing);
		staff_num = (TextView) findViewById(R.id.time);
		business = (TextView) findViewById(R.id.position);
		financing = (TextView) findViewById(R.id.rongzi);
		location = (TextView) findViewById(R.id.cposition);
		teamer = (TextView) findViewById(R.id.cteam);
		description = (WebView) findViewById(R.id.cintroduction);
		// The description is rendered as HTML, so the font is set on the WebView settings.
		WebSettings settings = description.getSettings();
		settings.setFixedFontFamily("serif");
		settings.setDefaultFontSize(14);
		scroll = (HomeScrollview) findViewById(R.id.scrollView1);
		logoc = (ImageView) findViewById(R.id.logoc);
		
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish() so the exit uses move_in/move_out instead of the
				// default transition.
				overridePendingTransition(R.anim.move_in, R.anim.move_out);
			}
		});
		hotLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// arg2 is the clicked row. It indexes hotjobJsonString, the same list given to the
				// adapter, so rows and data line up.
				bundle.putString("id",
						hotjobJsonString.get(arg2).getPosition_id());
				intent.putExtras(bundle);
				intent.setClass(CompanyDetailActivity.this,
						JobDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		findViewById(R.id.share).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showShare();
				}
			});
	}

	private void getCompanyData() {
		HttpUtil.getStringDataGet("http://www.jobsite.example/itf_company/getCompanyDetail/"+ company_id, new DonwloadBack() {
					@Override
					public void getDataString(String str) {
						JsonUtils companyJsonUtils = new JsonUtils();
						complanyDetail = companyJsonUtils
								.getComplanyDetail(str);
						// If parsing yields null, the scroll view stays hidden and the second
						// request never starts.
						if(complanyDetail==null)
							return;
						scroll.setVisibility(View.VISIBLE);
						name.setText(complanyDetail.getName());
						// Status "3" selects the verified badge. Any other value selects the other
						// icon.
						if (complanyDetail.getAut_status().equals("3")) {
							ctype.setImageResource(R.drawable.ic_already_aut);
						} else {
							ctype.setImageResource(R.drawable.ic_noalready_aut);
						}
						slogan.setText(complanyDetail.getSlogan());
						staff_num.setText(complanyDetail.getStaff_num());
						business.setText(complanyDetail.getBusiness());
						financing.setText(complanyDetail.getCity());
						location.setText(complanyDetail.getLocation());
						// Team info is always shown as a fixed string rather than taken from the
						// response.
						teamer.setText("暂不公开");
						BitmapUtils bmp = new BitmapUtils(
								getApplicationContext());
						bmp.display(logoc, complanyDetail.getLogo());
						// Uses a null base URL and a null history URL. The description is wrapped
						// in a div whose style sets the text color.
						description.loadDataWithBaseURL(null,
								"<style>div,div p{color:#787e7f;}  </style>"
										+ "<div>"
										+ complanyDetail.getDescription()
										+ "<div>", "text/html", "UTF-8", null);
						// The job list is a second request chained to the first. Its URL comes
						// from the company detail, so it can only start after that detail is
						// parsed.
						String url = complanyDetail.getPosition_list();
						HttpUtil.getStringDataGet(url, new DonwloadBack() {
							@Override
							public void getDataString(String str) {
								JsonUtils hotJson = new JsonUtils();
								hotjobJsonString = hotJson.getHotjobJsonString(str);
								// The adapter is set inside a Runnable posted to handler, so it
								// runs on the handler's thread.
								handler.post(new Runnable() {

									@Override
									public void run() {
										HotJobAdapter hotAdapter = new HotJobAdapter(
												CompanyDetailActivity.this,
												hotjobJsonString);
										hotLV.setAdapter(hotAdapter);
										scroll.setVisibility(View.VISIBLE);
									}
								});
							}
						}, new DonwloadonFailure() {
							@Override
							public void onFailure(String strMsg) {
							}
						});
					}

				}, new DonwloadonFailure() {
					@Override
					public void onFailure(String strMsg) {
					}
				});
	}

	/**
	 * The two cases mirror each other: one tab turns blue with highlighted text, and the other
	 * panel is hidden with INVISIBLE, which keeps its space in the layout.
	 */
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.companydetil:
			companydetil.setBackgroundResource(R.drawable.ic_left_blue);
			jobdetils.setBackgroundResource(R.drawable.ic_right_wri);
			companyTv.setTextColor(getResources().getColor(R.color.text_bg_color));
			hotJotTv.setTextColor(getResources().getColor(R.color.title_bg_color));
			relhotcom.setVisibility(View.VISIBLE);
			relhotlv.setVisibility(View.INVISIBLE);
			break;
		case R.id.jobdetils:
			jobdetils.setBackgroundResource(R.drawable.ic_right_blue);
			companydetil.setBackgroundResource(R.drawable.ic_left_white);
			hotJotTv.setTextColor(getResources().getColor(R.color.text_bg_color));
			companyTv.setTextColor(getResources().getColor(R.color.title_bg_color));
			relhotcom.setVisibility(View.INVISIBLE);
			relhotlv.setVisibility(View.VISIBLE);
			break;
			
		}	
	}
	 /**
	  * Builds the share from the loaded detail. The title URL uses the "id" extra, while the main
	  * URL and the site URL use company_id.
	  */
	 private void showShare() {
	        if(complanyDetail==null)
	        	return;
	        OnekeyShare oks = new OnekeyShare(); 
	        oks.setTitle(complanyDetail.getName());
	        String title = getIntent().getExtras().getString("id");
	        oks.setTitleUrl("http://www.jobsite.example/findNews/detail/"+title);
	        oks.setImageUrl(complanyDetail.getLogo());
	        oks.setUrl("http://www.jobsite.example/company/detail/"+company_id);
	        oks.setText(complanyDetail.getDescription());
	        oks.setSite("示例招聘");
	        oks.setSiteUrl("http://www.jobsite.example/company/detail/"+company_id);
	        oks.show(this);
	 }
	 /**
	  * Releasing the back key finishes with the same animation as the back button, and the event
	  * is still passed to the superclass.
	  */
	 @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		 if(keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 finish();
			 overridePendingTransition(R.anim.move_in, R.anim.move_out);
		 }
		return super.onKeyUp(keyCode, event);
	}
}
