/*
 * Builds its layout in code: a centred message above two equal-width buttons, in a white padded
 * box with no title. Each button carries its own answer string. A click first dismisses the
 * dialog, then passes that answer to the callback if one is set.
 */
package com.torrilix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with 取消 and 确定: the answer ("sure" or "cancel") goes to the callback and the
 * dialog closes.
 */
public class MyDialog extends Dialog {
	private final TextView content;
	private Dialogcallback dialogcallback;

	public interface Dialogcallback {
		void dialogdo(String answer);
	}

	public MyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels, used around the box and below the message.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		content = new TextView(context);
		content.setGravity(Gravity.CENTER);
		content.setTextColor(Color.BLACK);
		content.setPadding(0, 0, 0, pad);
		root.addView(content);
		LinearLayout buttons = new LinearLayout(context);
		// Width 0 with weight 1 on both buttons splits the row evenly between them.
		buttons.addView(button(context, "取消", "cancel"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button(context, "确定", "sure"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	private Button button(Context context, String text, final String answer) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes even when no callback is set, so any click ends it.
				dismiss();
				if (dialogcallback != null) {
					dialogcallback.dialogdo(answer);
				}
			}
		});
		return button;
	}

	public void setContent(String text) {
		content.setText(text);
	}

	public void setDialogCallback(Dialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}
}
