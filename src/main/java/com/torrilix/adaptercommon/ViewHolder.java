/*
 * Wraps one inflated row view and sets values on its children by resource id, so an adapter can
 * fill a row without keeping a field per child; every setter looks the child up again with
 * findViewById on each call.
 */
package com.torrilix.adaptercommon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row's view, with setters for the views inside it, found by id.
 */
public class ViewHolder {
	private final View itemView;

	public ViewHolder(View itemView) {
		this.itemView = itemView;
	}

	/**
	 * Casts the found view to TextView, so the id must name a TextView inside this row, or the
	 * call fails with ClassCastException or NullPointerException.
	 */
	public void setText(int viewId, String text) {
		((TextView) itemView.findViewById(viewId)).setText(text);
	}

	public void setVisible(int viewId, boolean visible) {
		// GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
		itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		itemView.findViewById(viewId).setOnClickListener(listener);
	}

	/** Loads the picture at url into the ImageView. */
	public void setImageViewNetUrl(int viewId, String url) {
		ImageLoader.getInstance().displayImage(url, (ImageView) itemView.findViewById(viewId));
	}
}
