/*
 * Collects a demand posting (title, description, budget, category, city and one or two durations)
 * and posts it to the server. initView wires every row: the installment toggle switches between
 * one duration and two, and attaches or detaches a view that shows the budget split in half. Wheel
 * dialogs fill the category and the day fields, the city picker returns through onActivityResult,
 * and the budget watcher keeps expect_fee current. judgeLegal reads all of this shared state,
 * validates it, and builds the request. postDataToSer sends the request, broadcasts on success and
 * closes the screen.
 */
package com.torrilix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.torrilix.wheelView.WheelView;
import com.torrilix.wheelView.WheelView.OnWheelViewListener;

/**
 * 发布需求页面
 */
public class AddNeedActivity extends Activity {
	
	/**
	 * Tappable rows: 6 opens the first or only duration picker, 7 is the second-period duration
	 * row (shown only with installments), 5 hosts the split-budget view, 10 opens the category
	 * picker, and positionrel opens the city picker.
	 */
	private RelativeLayout relativeLayout0,relativeLayout5,relativeLayout6,
							relativeLayout7,relativeLayout10,positionrel;
	private TextView city,opensta,time01,time02,fentime,type,send;
	//标题，需求描述，预算
	private EditText title,info,money;
	//分期开关
	private ImageView nopush, yespush;
	/**
	 * Loaded in judgeLegal just before the user id is read, so it is null until the first submit
	 * attempt.
	 */
	private SharedPreferences sp;
	
	/**
	 * Category labels fed to the type wheel in array order; the chosen label is sent verbatim as
	 * the type parameter.
	 */
	private String[] typeList =new String[]{"室内设计","摄影艺术","服装时尚","视觉设计","环境艺术","影视广告","数字媒体","纯艺术"};
	
	/**
	 * Set by the type wheel, but judgeLegal declares its own local of the same name read from the
	 * type TextView and never uses this field.
	 */
	private String strType="";
	
	/**
	 * dialogType is built once in initView and reused; dialoDay is replaced with a fresh Dialog on
	 * every getDataPick call.
	 */
	private Dialog dialogType,dialoDay;
	
	
	/**
	 * "1" while installments are on (yespush visible), "0" otherwise; it picks the validation
	 * branch and the max days offered.
	 */
	private String installment="0";
	/**
	 * day01 holds the first or only duration, and day02 holds the second period's duration; both
	 * hold the wheel's item text, such as "12".
	 */
	private String day="",day01="",day02="";
	/**
	 * 协商费用
	 */
	private String expect_fee="";
	/**
	 * Empty until ChangeCityActivity returns a city; judgeLegal does not check it, so an empty
	 * city id can be sent.
	 */
	private String cityid="";
	
	private int click=0;//0表示day01,1表示day02
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_need);
		initView();
	}
	
	private void initView() {
		relativeLayout0=(RelativeLayout) findViewById(R.id.relativeLayout0);
		relativeLayout5 = (RelativeLayout) findViewById(R.id.relativeLayout5);
		relativeLayout6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
		relativeLayout7 = (RelativeLayout) findViewById(R.id.relativeLayout7);
		relativeLayout10 = (RelativeLayout) findViewById(R.id.relativeLayout10);
		positionrel=(RelativeLayout) findViewById(R.id.positionrel);
		city = (TextView) findViewById(R.id.city);
		nopush = (ImageView) findViewById(R.id.nopush);
		yespush = (ImageView) findViewById(R.id.yespush);
		opensta = (TextView) findViewById(R.id.opensta);
		time01 = (TextView) findViewById(R.id.time01);
		time02 = (TextView) findViewById(R.id.time02);
		fentime = (TextView) findViewById(R.id.fentime);
		type = (TextView) findViewById(R.id.type);
		send = (TextView) findViewById(R.id.send);
		
		title = (EditText) findViewById(R.id.title);
		info = (EditText) findViewById(R.id.info);
		money = (EditText) findViewById(R.id.money);
		//分期预算显示布局
		View inflate=LayoutInflater.from(this).inflate(R.layout.order_form_include, null);
		fenmoney01=(TextView) inflate.findViewById(R.id.fenmoney01);
		fenmoney02=(TextView) inflate.findViewById(R.id.fenmoney02);
		relativeLayout7.setVisibility(View.INVISIBLE);
		
		// Starts in single-payment mode, matching installment "0" and the hidden second row.
		fentime.setText("服务时长（天）");
		
		positionrel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddNeedActivity.this,ChangeCityActivity.class);
				startActivityForResult(intent,0);
			}
		});
		
		yespush.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				yespush.setVisibility(View.INVISIBLE);
				nopush.setVisibility(View.VISIBLE);
				fentime.setText("服务时长（天）");
				relativeLayout7.setVisibility(View.INVISIBLE);
				// Detaching the split view and resetting installment makes judgeLegal skip the
				// day02 check and send the raw budget instead.
				relativeLayout5.removeView(inflate);
				installment="0";
			}
		});
		
		nopush.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("InflateParams")
			@Override
			public void onClick(View v) {
				yespush.setVisibility(View.VISIBLE);
				nopush.setVisibility(View.INVISIBLE);
				fentime.setText("第一期时长（天）");
				//显示第二期时长布局
				relativeLayout7.setVisibility(View.VISIBLE);
				//显示预算平分
				relativeLayout5.addView(inflate);
				installment="1";
			}
		});
		
		relativeLayout6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击分期，最多一个月，一次性任务最多2个月
				if(installment.equals("1")){
					getDataPick(30);
				}else{
					getDataPick(60);
				}
				// click is read inside the day wheel's onSelected when a selection fires, so it
				// routes the choice to time01/day01 here and to time02/day02 for row 7.
				click=0;
			}
		});
		
		relativeLayout7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getDataPick(30);
				click=1;
			}
		});
		
		money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@SuppressLint("SetTextI18n")
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit; a blank field leaves expect_fee at its previous value rather
				// than clearing it.
				String moneycount=money.getText().toString().trim();
				if(!money.getText().toString().trim().isEmpty()){
					String substring="";
					substring=""+moneycount.charAt(0);
					int start=0;
					//去掉开头的0
					for(int i=0;i<moneycount.length();i++){
						if(!(moneycount.charAt(i)+"").equals("0")){
							start=i;
							break;
						}
					}
					substring=moneycount.substring(start, moneycount.length());
					expect_fee=substring;
					// A string that does not parse as a float, such as ".", is only logged;
					// expect_fee has already been updated above.
					try {
						fenmoney01.setText("第一期：¥"+Float.parseFloat(substring)/2);
						fenmoney02.setText("第二期：¥"+Float.parseFloat(substring)/2);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		//任务类型
		List<String> education = new ArrayList<String>();
		for (int i = 0; i < typeList.length; i++) {
			education.add(typeList[i]);
		}
		dialogType = new Dialog(this,R.style.MyDialogStyleBottom);
		dialogType.setContentView(R.layout.wheel_view);
		WheelView DegreeWV = (WheelView)dialogType.findViewById(R.id.wheel_view_wv);
		// Offset and initial selection index 3 are passed to WheelView; the label only reaches the
		// type TextView when onSelected fires.
		DegreeWV.setOffset(2);
		DegreeWV.setItems(education);
		DegreeWV.setSeletion(3);
		DegreeWV.setOnWheelViewListener(new OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("---", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
				strType=item;
				type.setText(item);
			}

		});
		dialogType.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogType.dismiss();
			}
		});
		// Both buttons only dismiss; the category was already written by onSelected while
		// scrolling.
		dialogType.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogType.dismiss();
			}
		});
		
		relativeLayout10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogType.show();
			}
		});
		
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				judgeLegal();
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getDataPick(int dayNum) {
		List<String> educationData = new ArrayList<String>();
		// Inclusive bound, so dayNum 30 yields 31 entries "0" to "30"; "0" is offered but
		// judgeLegal rejects it.
		for (int i = 0; i <= dayNum; i++) {
			educationData.add(i+"");
		}
		dialoDay = new Dialog(this,R.style.MyDialogStyleBottom);
		dialoDay.setContentView(R.layout.wheel_view);
		WheelView DegreeWV = (WheelView)dialoDay.findViewById(R.id.wheel_view_wv);
		DegreeWV.setOffset(2);
		DegreeWV.setItems(educationData);
		DegreeWV.setSeletion(0);
		// Shown before the listener is attached; the selection made by setSeletion(0) above is not
		// recorded, so day01/day02 stay unchanged until the wheel reports a selection.
		dialoDay.show();
		DegreeWV.setOnWheelViewListener(new OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				Log.d("---", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
				day=item;
				if(click==0){
					time01.setText(day+"天");
					day01=item;
				}else{
					time02.setText(day+"天");
					day02=item;
				}
			}

		});
		dialoDay.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialoDay.dismiss();
			}
		});
		dialoDay.findViewById(R.id.yes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialoDay.dismiss();
			}
		});
	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast; nothing is sent unless every
	 * check for the current mode passes.
	 */
	private void judgeLegal(){
		sp = getSharedPreferences("config", MODE_PRIVATE);
		String strTitle=title.getText().toString().trim();
		String strInfo=info.getText().toString().trim();
		String strMoney=money.getText().toString().trim();
		String strType=type.getText().toString().trim();
		if(strTitle.equals("")){
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Counts UTF-16 chars after trimming, so three Chinese characters pass.
		if(strTitle.length()<3){
			Toast.makeText(this, "标题不能少于3个字", Toast.LENGTH_SHORT).show();
			return;
		}
		if(strInfo.equals("")){
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(strInfo.length()<5){
			Toast.makeText(this, "内容不能少于5个字", Toast.LENGTH_SHORT).show();
			return;
		}
		if(strType.equals("")){
			Toast.makeText(this, "类型不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// A blank budget gets through only while expect_fee still holds "0", which is possible
		// because the watcher does not update expect_fee when the field is cleared.
		if(strMoney.equals("") && !expect_fee.equals("0")){
			Toast.makeText(this, "预算不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(installment.equals("1")){
			if(day01.equals("") || day01.equals("0")){
				Toast.makeText(this, "第一工时不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if(day02.equals("") || day02.equals("0")){
				Toast.makeText(this, "第二工时不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Installment mode sends the zero-stripped expect_fee and both durations, with day02
			// as expect_end_time.
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", sp.getString("userId", ""));
			params.addBodyParameter("title",strTitle);
			params.addBodyParameter("content", strInfo);
			params.addBodyParameter("city", cityid);
			params.addBodyParameter("installment", installment);
			params.addBodyParameter("expect_fee", expect_fee);
			params.addBodyParameter("type", strType);
			params.addBodyParameter("expect_end_time", day02);
			params.addBodyParameter("expect_first_time", day01);
			postDataToSer(params);
		}else{
			if(day01.equals("") || day01.equals("0")){
				Toast.makeText(this, "总工时不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Single mode sends the raw trimmed text as expect_fee, with leading zeros kept, and
			// only day01.
			RequestParams params = new RequestParams();
			params.addBodyParameter("user_id", sp.getString("userId", ""));
			params.addBodyParameter("title",strTitle);
			params.addBodyParameter("content", strInfo);
			params.addBodyParameter("installment", installment);
			params.addBodyParameter("city", cityid);
			params.addBodyParameter("expect_fee", strMoney);
			params.addBodyParameter("type", strType);
			params.addBodyParameter("expect_first_time", day01);
			postDataToSer(params);
		}
	}
	
	private void postDataToSer(RequestParams params) {
		// The callback runs on success only; a JSON parse error is only logged and leaves the form
		// open.
		HttpUtil.getdataPost("http://www.demandapp.example/Itf_mvp/addDemand",params,new DonwloadBack(){
			@Override
			public void getDataString(String responDate) {
				try {
					JSONObject jsonObject=new JSONObject(responDate);
					if(jsonObject.getString("result").equals("success")){
						Toast.makeText(AddNeedActivity.this, "需求已发布，等待审核", Toast.LENGTH_SHORT).show();
						// Receivers registered for this action string learn that a demand was
						// posted; the action must match theirs exactly.
						Intent intent=new Intent("boadcastReceverneeds.succ");
						sendBroadcast(intent);
						finish();
					}else{
						Toast.makeText(AddNeedActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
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
		// Request code 0 is the city picker; only result code 1 is accepted, and data must then
		// carry extras with "id" and "city".
		if(requestCode==0 && resultCode==1){
			cityid=data.getExtras().getString("id");
			city.setText(data.getExtras().getString("city"));
		}
	}
	
	/**
	 * Assigned in initView from the inflated split-budget layout and updated by the budget
	 * watcher.
	 */
	private TextView fenmoney01,fenmoney02;
	
}
