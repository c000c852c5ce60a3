/*
 * Reuses the inherited designer edit screen but hides the name and profession fields. Its next
 * button closes both this screen and the registered AddDesignerActivity, so the user goes back
 * past the whole two-step flow at once.
 */
package com.torrilix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Second step of adding a designer to an organization (after AddDesignerActivity, which stored the
 * name and profession): the cover picture and the resume of the new entry, as on the edit screen.
 * Done closes both steps.
 */
public class ChangeDesignerActivity extends EditDesignerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These lookups only work after super.onCreate has set the inherited layout, so they must
		// stay below that call.
		findViewById(R.id.name).setVisibility(View.GONE);
		findViewById(R.id.typerel).setVisibility(View.GONE);
		// Setting a listener replaces any listener that was set on this view before, so this click
		// handler is the only one that runs here.
		findViewById(R.id.nextrel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The static reference can be null if the first screen has already gone, so it is
				// checked before finishing.
				if (AddDesignerActivity.addDesignerActivity != null) {
					AddDesignerActivity.addDesignerActivity.finish();
				}
				finish();
			}
		});
	}
}
