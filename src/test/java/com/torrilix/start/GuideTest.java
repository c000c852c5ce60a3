/*
 * Checks the first-run guide from end to end. The app's launcher intent must resolve to
 * SplashVideoActivity, which pages through four screens under a row of four dots marking the
 * current one. Each press of next moves the pager on by one page. The press on the last page
 * starts LoginMainActivity and finishes the guide.
 */
package com.torrilix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.torrilix.activity.LoginMainActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.SplashVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the guide opens from the launcher intent; "next" goes page by page, the dots follow; then log-in. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void nextGoesPageByPageThenOpensLogIn() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checking the launch component ties the test to the launcher entry itself, not just to
		// the activity class.
		assertEquals(SplashVideoActivity.class.getName(), launch.getComponent().getClassName());
		SplashVideoActivity guide = Robolectric.buildActivity(SplashVideoActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll_points);
		assertEquals(4, dots.getChildCount());
		for (int page = 0; page < 4; page++) {
			assertEquals(page, pager.getCurrentItem());
			for (int i = 0; i < 4; i++) {
				// The current page's dot uses dot and all others use dot_1; for example, on page
				// 2, dot 2 is dot and dots 0, 1 and 3 are dot_1.
				assertEquals("dot " + i + " on page " + page, i == page ? R.drawable.dot : R.drawable.dot_1,
						shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
			}
			// Checked on every page, so a log-in started by any press before the fourth fails
			// here.
			assertNull(shadowOf(guide).getNextStartedActivity());
			guide.findViewById(R.id.next).performClick();
			// Idling lets any work the click posted finish before the pager is read again.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// This is after four presses; the one on page 3 is what starts log-in.
		assertEquals(LoginMainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
