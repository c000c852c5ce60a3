/*
 * Shows the static publish_frag02 layout with no logic; the null parent means the root's layout_
 * attributes are not resolved against the container.
 */
package com.torrilix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrilix.activity.R;

/**
 * 发布页 ---技术项目
 */
public class PublishFragment02 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.publish_frag02, null);
	}
}
