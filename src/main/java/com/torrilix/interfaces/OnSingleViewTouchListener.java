/*
 * Listener contract notified with the View that received a single touch.
 */
package com.torrilix.interfaces;

import android.view.View;

public interface OnSingleViewTouchListener {
	void onSingleTouch(View v);
}
