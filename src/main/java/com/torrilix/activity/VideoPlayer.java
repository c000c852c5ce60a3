/*
 * Runs a video full screen: onCreate removes the title and status bars, attaches a MediaController
 * to the VideoView, sets the path and starts playback at once.
 */
package com.torrilix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放视频：播放调用者以 "vedio" 传来的地址
 */
public class VideoPlayer extends Activity {
	private VideoView viv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_player);
		viv = (VideoView) findViewById(R.id.videoView);
		viv.setMediaController(new MediaController(this));
		viv.setVideoPath(getIntent().getExtras().getString("vedio"));
		viv.start();
	}
}
