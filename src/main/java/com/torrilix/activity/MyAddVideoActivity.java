/*
 * Lets a signed-in user pick a video, describe it and upload it. Picking goes through
 * MyVideoActivity, started for a result, but the chosen video's path, type and media id arrive in
 * a "Video.action" broadcast, registered in onCreate and unregistered in onDestroy. Upload needs a
 * non-empty description and a chosen path. It sends the user id, the description and the file as a
 * POST while a progress dialog that doesn't close on outside touches is shown. When the result is
 * "1", the dialog shows success, and after half a second the product screen is reopened and this
 * one closes.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.torrilix.interfaces.DonwloadBack;
import com.torrilix.net.HttpUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAddVideoActivity extends Activity {
	private ImageView addvideo,imagevideo,imagesta;
	/**
	 * Set only by the broadcast receiver; it stays null until a video is chosen, which the upload
	 * button checks.
	 */
	private String path;
	private EditText contentET;
	private String type;
	private Dialog dialog;
	private ProgressBar progressBar;
	/**
	 * User id read from the "userId" entry of the "config" preferences; empty when that entry is
	 * missing.
	 */
	private String uid = "";
	private SharedPreferences sp;
	private TextView statutv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_add_video);
		imagevideo = (ImageView) findViewById(R.id.imagevideo);
		addvideo = (ImageView) findViewById(R.id.addvideo);
		contentET = (EditText) findViewById(R.id.contentET);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		uid = sp.getString("userId", "");
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.my_dialog_up);
		dialog.setCanceledOnTouchOutside(false); //点击屏幕时dialog  不消失
		progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		statutv = (TextView) dialog.findViewById(R.id.statutv);
		// The status text starts empty and is only filled in on a successful upload.
		statutv.setText("");
		imagesta = (ImageView) dialog.findViewById(R.id.image);
		IntentFilter filter = new IntentFilter("Video.action");
		// Registered for the whole life of this activity so the selection broadcast can arrive
		// while MyVideoActivity is in front.
		this.registerReceiver(broadcastReceiverVideo, filter);
		addvideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAddVideoActivity.this,MyVideoActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		imagevideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyAddVideoActivity.this,MyVideoActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.watchrel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the current path under the key "vedio"; it is null if no video has been
				// picked yet.
				bundle.putString("vedio", path);
				Intent intent = new Intent(MyAddVideoActivity.this,VideoPlayer.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		findViewById(R.id.uploadvideo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String content = contentET.getText().toString().trim();
				// The description is checked before the video, so an empty description is reported
				// even when no video is chosen.
				if (content.isEmpty()) {
					Toast.makeText(MyAddVideoActivity.this, "描述不能为空!", Toast.LENGTH_LONG).show();
				}else if (path == null) {
					Toast.makeText(MyAddVideoActivity.this, "请先选择视频!", Toast.LENGTH_LONG).show();
				}else{
					dialog.show();
					RequestParams params = new RequestParams();
					params.addBodyParameter("user_id", uid);
					params.addBodyParameter("picIntro", content);
					// The file part is sent with the type that came in the selection broadcast.
					params.addBodyParameter("vid_upload", new File(path), type);
					HttpUtil.getdataPost("http://www.appserver.example/itf_resume/video_upload", params, new DonwloadBack() {
						
						@Override
						public void getDataString(String json) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								// Only the string "1" in result counts as success; any other value
								// shows a failure toast and closes the dialog.
								if (jsonObject.getString("result").equals("1")) {
									statutv.setText("上传成功");
									progressBar.setVisibility(View.INVISIBLE);
									imagesta.setImageResource(R.drawable.ic_up_sess);
									// The 500 ms delay keeps the success icon on screen before
									// leaving, and the isShowing check skips the navigation if the
									// dialog is already closed.
									new Handler().postDelayed(new Runnable() {
										
										@Override
										public void run() {
											if (dialog.isShowing()) {
												dialog.dismiss();
												// Finishes the instance held in
												// MyProductActivity.myProductActivity and starts a
												// new one, so the product list opens again with the
												// new upload, then closes this screen.
												MyProductActivity.myProductActivity.finish();
												Intent intent = new Intent(MyAddVideoActivity.this, MyProductActivity.class);
												startActivity(intent);
												finish();
											}
										}
									}, 500);
								}else{
									Toast.makeText(MyAddVideoActivity.this, "上传失败！", Toast.LENGTH_LONG).show();
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							} catch (JSONException e) {	
								e.printStackTrace();
							}
						}
					});
				}
			}
			
		});
	}
	BroadcastReceiver broadcastReceiverVideo = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Swaps the add button for the thumbnail view.
			imagevideo.setVisibility(View.VISIBLE);
			addvideo.setVisibility(View.INVISIBLE);
			
			// Expects the extras path, type and id; id must be a numeric media-store video id for
			// parseInt.
			path = intent.getExtras().getString("path");
			type = intent.getExtras().getString("type");
			String id = intent.getExtras().getString("id");
			
			imagevideo.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), Integer.parseInt(id),
					MediaStore.Video.Thumbnails.MICRO_KIND, null));
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		this.unregisterReceiver(broadcastReceiverVideo);
	}
}
