/*
 * Shows a video's detail screen: a cover image, a play count, like and collect buttons, and two
 * tabs backed by a ViewPager holding VideoMsgFragment and VideoOrderFragment. On creation it
 * stores the video id from the intent and posts for the detail, and the response supplies
 * Video_path from the first course section. That path is then used by the play button, the
 * non-WiFi dialog, the full-screen button and saved state. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, can switch the path and start playback. The playback
 * position is captured in progress on pause, on save and before going full screen, and is sought
 * back to on resume.
 */
package com.torrilix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.torrilix.adapter.FindVPagerAdapter;
import com.torrilix.bean.FindVideoInfo;
import com.torrilix.fragment.VideoMsgFragment;
import com.torrilix.fragment.VideoOrderFragment;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.interfaces.DonwloadonFailure;
import com.torrilix.json.JsonUtils;
import com.torrilix.net.CheckNetworkUtil;
import com.torrilix.net.HttpUtil;
import com.torrilix.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends FragmentActivity implements
		OnPageChangeListener, OnTouchListener {
	private VideoView viv;// 视频显示控件
	private RelativeLayout layout, lin, rel02;
	private VideoMsgFragment videoMsgFragment;
	private VideoOrderFragment videoOrderFragment;
	private MediaController mController;
	private View vlinzl, vlinzp;
	private RelativeLayout loadanimrel;
	private AnimationDrawable animationDrawable;
	private ImageView animationIV, coverimage, openvideo, share,colo;
	private RelativeLayout yuerel, prorel;
	private TextView yuetv, protv, clicknum, peos, teacherdet, goal, titletv;
	private List<View> vList;
	private List<RelativeLayout> rlist;
	private List<TextView> tlist;
	private String vid, Video_path,user_id;
	private FindVideoInfo findVideoInfo;
	private ViewPager viewpager;
	private ImageView imagequan, clickzan;
	private SharedPreferences sp;
	private int progress=0;
	private String playOrNo="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_detail);
		// Preferences are read before initView because initView writes vid into them and the
		// detail request sends user_id.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		user_id=sp.getString("userId", "");
		initView();
		// This must follow initView, which sets vid from the intent before the request uses it.
		getVideoInfoFromSer();
		// The controller is attached here because viv is only bound inside initView.
		mController = new MediaController(this);
		viv.setMediaController(mController);
		findViewById(R.id.backimage).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Restores only when the saved progress is non-zero and a path was saved. For example, a
		// screen rotated before playback saved progress 0 and skips this. The path comes from the
		// bundle because the network response has not arrived yet.
		if (savedInstanceState != null) {
			if (savedInstanceState.getInt("progress") != 0) {
				if (savedInstanceState.getString("Video_path") != null) {
					viv.setVideoPath(savedInstanceState.getString("Video_path"));
					viv.seekTo(savedInstanceState.getInt("progress"));
					viv.start();
				}
			}
		}
		// The action string must match what senders broadcast. Registration here is paired with
		// unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter("boadCastRe.video_path");
		registerReceiver(broadcastReceivervideo_path, filter);
	}

	BroadcastReceiver broadcastReceivervideo_path = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the current path and starts at once, hiding the cover and play icon the
			// same way the play button does; the intent must carry extras.
			Video_path = intent.getExtras().getString("video_path");
			viv.setVideoPath(Video_path);
			viv.start();
			coverimage.setVisibility(View.INVISIBLE);
			openvideo.setVisibility(View.INVISIBLE);
		}
	};

	private void initView() {
		coverimage = (ImageView) findViewById(R.id.coverimage);
		openvideo = (ImageView) findViewById(R.id.openvideo);
		share = (ImageView) findViewById(R.id.share);
		Glide.with(this)
				.load(getIntent().getExtras().getString("imageurl")).asBitmap()
				.into(coverimage);
		yuerel = (RelativeLayout) findViewById(R.id.yuerel);
		prorel = (RelativeLayout) findViewById(R.id.prorel);
		yuetv = (TextView) findViewById(R.id.yuetv);
		protv = (TextView) findViewById(R.id.protv);
		vList = new ArrayList<View>();
		vlinzl = findViewById(R.id.vlinzl);
		vlinzp = findViewById(R.id.vlinzp);
		vList.add(vlinzl);
		vList.add(vlinzp);
		rlist = new ArrayList<RelativeLayout>();
		rlist.add(yuerel);
		rlist.add(prorel);
		tlist = new ArrayList<TextView>();
		tlist.add(yuetv);
		tlist.add(protv);
		loadanimrel = (RelativeLayout) findViewById(R.id.loadanimrel);
		lin = (RelativeLayout) findViewById(R.id.lin);
		loadanimrel = (RelativeLayout) findViewById(R.id.loadanimrel);
		animationIV = (ImageView) findViewById(R.id.imageanim);
		animationIV.setImageResource(R.drawable.animation);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		animationDrawable.start();
		layout = (RelativeLayout) findViewById(R.id.layout);
		// The video id comes from the "id" extra and is written under "vid" with commit, which
		// writes synchronously before the fragments are created.
		vid = getIntent().getExtras().getString("id");
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("vid", vid);
		editor.commit();
		videoMsgFragment = new VideoMsgFragment();
		videoOrderFragment = new VideoOrderFragment();
		
		// List order fixes the page indexes: 0 is the message fragment and 1 is the order
		// fragment, matching the tab clicks and menuTagShowOrHide.
		flist.add(videoMsgFragment);
		flist.add(videoOrderFragment);
		

		viv = (VideoView) findViewById(R.id.videoView);

		imagequan = (ImageView) findViewById(R.id.imagequan);
		clicknum = (TextView) findViewById(R.id.clicknum);
		clickzan = (ImageView) findViewById(R.id.clickzan);
		colo = (ImageView) findViewById(R.id.colo);
		clickzan.setBackgroundResource(R.drawable.ic_video_zan_no);

		 viewpager = (ViewPager) findViewById(R.id.viewpager);
		 FindVPagerAdapter adapter=new FindVPagerAdapter(getSupportFragmentManager(), flist);
		 viewpager.setAdapter(adapter);
		 viewpager.setOnPageChangeListener(this);

		openvideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On WiFi it plays immediately. Otherwise MyDialog asks first, and dialogcallback
				// plays only when the answer is "sure".
				boolean wifi = CheckNetworkUtil.isWifi(VideoDetailActivity.this);
				if(wifi){
					viv.setVideoPath(Video_path);
					viv.start();
					coverimage.setVisibility(View.INVISIBLE);
					openvideo.setVisibility(View.INVISIBLE);
				}else{
					MyDialog myDialog=new MyDialog(VideoDetailActivity.this);
					myDialog.setContent("当前网络处于非WiFi状态\n是否播放");
					myDialog.setDialogCallback(dialogcallback);
					myDialog.show();
				}
			}
		});

		yuerel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuTagShowOrHide(0);
				viewpager.setCurrentItem(0);
			}
		});

		prorel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuTagShowOrHide(1);
				viewpager.setCurrentItem(1);
			}
		});

		findViewById(R.id.clickzan).setOnClickListener(
 				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any successful response switches the icon to the liked state and
						// disables the button, so it cannot be sent twice on this screen; failures
						// are ignored.
						HttpUtil.getStringDataGet(
								"http://www.learnhub.example/Itf_module/videoUp?id="
										+ vid, new DonwloadBack() {
									@Override
									public void getDataString(String json) {
										clickzan.setBackgroundResource(R.drawable.ic_video_zan_yes);
										findViewById(R.id.clickzan).setEnabled(false);
									}
								}, new DonwloadonFailure() {
									@Override
									public void onFailure(String error) {
									}
								});
					}
				});
		findViewById(R.id.colo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The server toggles collection. A result of "1" means collected; any other value
				// shows the cancel toast and the uncollected icon. A malformed response is only
				// logged.
				RequestParams params=new RequestParams();
				params.addBodyParameter("vc_id", vid);
				params.addBodyParameter("user_id", user_id);
				HttpUtil.getdataPost("http://www.learnhub.example/itf_buy/collect_course", params, new DonwloadBack() {
					
					@Override
					public void getDataString(String json) {
						try {
							JSONObject object=new JSONObject(json);
							if (object.getString("result").equals("1")) {
								Toast.makeText(VideoDetailActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
								colo.setBackgroundResource(R.drawable.ic_video_clo_yes);
							}else{
								Toast.makeText(VideoDetailActivity.this, "取消收藏！", Toast.LENGTH_SHORT).show();
								colo.setBackgroundResource(R.drawable.ic_video_clo_no);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

		});

		imagequan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured before the full-screen player starts, so onResume seeks
				// back to it when the user returns.
				progress = viv.getCurrentPosition();
				Bundle bundle = new Bundle();
				bundle.putString("vedio", Video_path);
				Intent intent = new Intent(VideoDetailActivity.this,
						VideoPlayer.class);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	

	/**
	 * Only the answer "sure" starts playback; any other answer leaves the cover and play icon
	 * visible.
	 */
	MyDialog.Dialogcallback dialogcallback = new MyDialog.Dialogcallback() {
		@Override
		public void dialogdo(String answer) {
			if (answer.equals("sure")) {
				viv.setVideoPath(Video_path);
				viv.start();
				coverimage.setVisibility(View.INVISIBLE);
				openvideo.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Does nothing until the detail response has arrived. The title and text use the course name,
	 * both page URLs are built from the course id, and the image and link use the course picture.
	 */
	private void showShare() {
		if (findVideoInfo == null) {
			return;
		}
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(findVideoInfo.getCourse_name());  
	    oks.setTitleUrl("http://www.learnhub.example/FindVideoCourse/detail/"+findVideoInfo.getId());
	    oks.setImageUrl(findVideoInfo.getCourse_pic());
	    oks.setUrl(findVideoInfo.getCourse_pic());
	    oks.setText(findVideoInfo.getCourse_name());
	    oks.setSite("示例平台");
	    oks.setSiteUrl("http://www.learnhub.example/FindVideoCourse/detail/"+findVideoInfo.getId());
	    oks.show(this);
	}

	/**
	 * Posts the video id and user id. The loading animation is hidden and the content shown only
	 * when the course has at least one section; otherwise the loader keeps running and Video_path
	 * stays null. The collect icon mirrors the "collect" flag, and the play count is shown with a
	 * suffix.
	 */
	private void getVideoInfoFromSer() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("id", vid);
		params.addBodyParameter("userid", user_id);
		HttpUtil.getdataPost("http://www.learnhub.example/Itf_module/videoDetial", params, new DonwloadBack() {
			@Override
			public void getDataString(String json) {
				JsonUtils util = new JsonUtils();
				findVideoInfo = util.getFindVideoInfo(json);
				if (findVideoInfo.getCourse_section().size() != 0) {
					Video_path = findVideoInfo.getCourse_section().get(0)
							.getVideo_path();
					loadanimrel.setVisibility(View.INVISIBLE);
					layout.setVisibility(View.VISIBLE);
					lin.setVisibility(View.VISIBLE);
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationIV.clearAnimation();
						}
				}
				if (findVideoInfo.getCollect().equals("1")) {
					colo.setBackgroundResource(R.drawable.ic_video_clo_yes);
				}else{
					colo.setBackgroundResource(R.drawable.ic_video_clo_no);
				}
				clicknum.setText(findVideoInfo.getClicknum()+"次播放");
			}
		});
	}

	/**
	 * Highlights the tab at index and dims the other. For example, index 1 hides tab 0's indicator
	 * and greys its text, and shows tab 1's indicator in the main color. Tab clicks and
	 * onPageSelected both call it, so taps and swipes stay in sync.
	 */
	private void menuTagShowOrHide(int index) {

		for (int i = 0; i < 2; i++) {
			if (i == index) {
				vList.get(index).setVisibility(View.VISIBLE);
				tlist.get(i).setTextColor(getResources().getColor(R.color.main_tab_color));
			} else {
				tlist.get(i).setTextColor(
						getResources().getColor(R.color.mvp_tab_no_color));
				vList.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the position and path that onCreate reads back when the activity is recreated.
		progress = viv.getCurrentPosition();
		outState.putInt("progress", progress);
		outState.putString("Video_path", Video_path);
		super.onSaveInstanceState(outState);
	}


    @Override  
    protected void onPause() {  
        super.onPause();
        // Records where playback stopped so onResume can continue from the same point.
        progress = viv.getCurrentPosition();
    }  
  
    @Override  
    protected void onResume() {  
        super.onResume();
        // Seeks to the last captured position in milliseconds, so a video paused at 42000
        // continues from 42000.
        viv.seekTo(progress);
        viv.start();
    } 
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch event passed to this listener.
		return true;
	}

	private List<Fragment> flist=new ArrayList<Fragment>();

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tab header in step with swipes between the two pages.
		menuTagShowOrHide(arg0);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(broadcastReceivervideo_path);
	}
}
