/*
 * Shows the static splash_fragfour layout and does nothing else; the null parent means the root's
 * layout_ attributes from XML are not resolved against the container.
 */
package com.torrilix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrilix.activity.R;

/**
 * Last splash page: the welcome picture, after the three clips.
 */
public class SplashFragmentFour extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.splash_fragfour, null);
	}
}
