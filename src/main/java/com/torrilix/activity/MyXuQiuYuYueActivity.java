/*
 * Shows the user's demand orders in one of two fragments, received or sent, swapped inside a
 * single container. The "ismvp" flag from the "config" preferences decides the start. A value of
 * "1" shows the tab header and the received list. Anything else hides the header, shows the status
 * view and opens the send fragment with a type=0 URL. Each fragment gets its request URL and an
 * "oral" marker as arguments when it is first added, and checkedFragment tracks the visible
 * fragment's tag in currentFragment, which is saved and restored across recreation.
 */
package com.torrilix.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrilix.fragment.MyXuQiuReceivedFragment;
import com.torrilix.fragment.MyXuQiuSendFragment;

import java.util.List;

/**
 * 我的需求
 * */
public class MyXuQiuYuYueActivity extends FragmentActivity{
	
	/**
	 * Fragment tags that checkedFragment uses to find fragments that are already added.
	 */
	public static final String SEND="send";
	public static final String RECE="rece";

	private TextView  rectv, sendtv;
	private FragmentManager mFragmentManager;
	private RelativeLayout sendrel, recerel, nomvprel;
	private LinearLayout titlerel;
	private List<Fragment> flist;
	private SharedPreferences sp;
	/**
	 * Tag of the fragment currently shown; it is empty until the first switch.
	 */
	private String currentFragment = "";

	private MyXuQiuReceivedFragment myXuQiuReceivedFragment;
	private MyXuQiuSendFragment myXuQiuSendFragment;
	
	private String userId = "", order_id = "", type = "";
	private String ismvp = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_xu_qiu_yu_yue);
		initFragment();
		// Restored before initView, so that when it matches the tag initView requests,
		// checkedFragment returns without adding a second copy.
		if (savedInstanceState != null) {
			currentFragment = savedInstanceState.getString("currentFragment", "");
		}
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentFragment", currentFragment);
	}

	/**
	 * 初始化Fragment
	 * */
	private void initFragment() {
		mFragmentManager = getSupportFragmentManager();
		myXuQiuReceivedFragment=new MyXuQiuReceivedFragment();
		myXuQiuSendFragment=new MyXuQiuSendFragment();
	}
	/**
	 * 绑定视图
	 * */
	private void initView() {
		sp=getSharedPreferences("config", MODE_PRIVATE);
		ismvp=sp.getString("ismvp", "");
		userId = sp.getString("userId", "");
		sendrel=(RelativeLayout) findViewById(R.id.sendrel);
		recerel=(RelativeLayout) findViewById(R.id.recerel);
		nomvprel=(RelativeLayout) findViewById(R.id.statusrel);
		titlerel=(LinearLayout) findViewById(R.id.titlerel);
		rectv=(TextView) findViewById(R.id.rectv);
		sendtv=(TextView) findViewById(R.id.sendtv);
		Bundle bundle = new Bundle();
		// A missing preference defaults to "", which takes the else branch.
		if(ismvp.equals("1")){
			nomvprel.setVisibility(View.INVISIBLE);
			titlerel.setVisibility(View.VISIBLE);
			bundle.putString("url", "http://www.service-host.example/Itf_mvp/my_received_order?id="
					+ userId);
			bundle.putString("oral","mvp");
			checkedFragment(myXuQiuReceivedFragment, bundle, RECE);
		}else{
			nomvprel.setVisibility(View.VISIBLE);
			titlerel.setVisibility(View.INVISIBLE);
			bundle.putString("url", "http://www.service-host.example/Itf_mvp/my_send_order?type=0&id="
					+ userId);
			bundle.putString("oral","xiaobai");
			// Registered under the RECE tag; checkedFragment looks fragments up by this tag, not
			// by their class.
			checkedFragment(myXuQiuSendFragment, bundle, RECE);
		}
		recerel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				titlerel.setBackgroundResource(R.drawable.ic_rec_bg);
				rectv.setTextColor(Color.parseColor("#666666"));
				sendtv.setTextColor(Color.parseColor("#ffffff"));
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://www.service-host.example/Itf_mvp/my_received_order?id="
						+ userId);
				bundle.putString("oral","mvp");
				checkedFragment(myXuQiuReceivedFragment, bundle, RECE);
			}
		});
		
		sendrel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				titlerel.setBackgroundResource(R.drawable.ic_send_bg);
				rectv.setTextColor(Color.parseColor("#ffffff"));
				sendtv.setTextColor(Color.parseColor("#666666"));
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://www.service-host.example/Itf_mvp/my_send_order?id="
						+ userId);
				bundle.putString("oral","mvp");
				checkedFragment(myXuQiuSendFragment,bundle,SEND);
			}
		});
		
		findViewById(R.id.backrel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 切换Fragment
	 * 
	 * @param mFragment     当前Fragment
	 * @param mArg          数据
	 * @param mCurrentName  当前名字
	 */
	public void checkedFragment(Fragment mFragment, Bundle mArg, String mCurrentName) {
		// Skips all work when the requested tag is already current, for example when recerel is
		// tapped twice in a row.
		if (currentFragment == mCurrentName){
			return;
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		// The old fragment is hidden rather than removed, so its view and state remain for when it
		// is shown again.
		Fragment fragment_old = mFragmentManager
				.findFragmentByTag(currentFragment);
		if (fragment_old != null && fragment_old.isAdded()) {
			mFragmentManager.beginTransaction().hide(fragment_old).commit();
		}
		// An already-added fragment is only shown, and its arguments are not updated, so the URL
		// from its first add stays in use.
		Fragment fragment_new = mFragmentManager.findFragmentByTag(mCurrentName);
		if (fragment_new != null && fragment_new.isAdded()) {
			mFragmentManager.beginTransaction().show(fragment_new).commit();
		} else {
			// Arguments are set only on the first add, before the fragment is attached through the
			// transaction.
			mFragment.setArguments(mArg);
			ft.add(R.id.main_activity_layout, mFragment, mCurrentName);
			ft.commit();
		}
		
		// Recorded after the transactions have been committed.
		currentFragment = mCurrentName;
	}

}
