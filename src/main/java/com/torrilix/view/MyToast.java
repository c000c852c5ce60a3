/*
 * The constructor shows a short toast at once; the object keeps no state.
 */
package com.torrilix.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Creating one shows its text as a short toast.
 */
public class MyToast {

	public MyToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
