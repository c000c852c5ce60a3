/*
 * Plays the bundled raw video nov in a VideoView when the view is created. It starts playback
 * again on every resume.
 */
package com.torrilix.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.torrilix.activity.R;

public class SplashFragmentOne extends Fragment {
	private View view;
	private VideoView viv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view =inflater.inflate(R.layout.splash_fragone, null);
		viv=(VideoView) view.findViewById(R.id.videoView);
		// The android.resource URI is made of the app's package name and the raw resource id.
		viv.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.nov));
		viv.start();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This restarts playback whenever the fragment returns to the foreground.
		viv.start();
	}
}
