package com.torrilix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start, not a test: Robolectric hosts the app here, as a device would. Starts the server stand-in (port
 * -Dstandin.port, 8080 if not given) and points the app at it, opens the launcher activity through the manifest's
 * MAIN/LAUNCHER intent and prints which activity is on top and the texts its screen shows.
 * Run: mvn -B -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		StandInServer server = new StandInServer();
		// The value start returns is what is set as the proxy port and printed.
		int port = server.start(Integer.getInteger("standin.port", 8080));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			Context app = RuntimeEnvironment.getApplication();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity top = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
			// The sleep gives background threads time to finish before idle runs the main-thread
			// tasks they posted.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("Server stand-in on port " + port);
			System.out.println("On top: " + top.getClass().getName());
			print(top.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/** Prints the text of every shown TextView (an empty field's hint, in brackets). */
	private static void print(View v) {
		// A view that isn't visible hides its whole subtree, so the walk stops here.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Only an EditText falls back to its hint; other empty texts print nothing.
			if (t.getText().length() > 0) {
				System.out.println("  " + t.getText());
			} else if (v instanceof EditText && t.getHint() != null) {
				System.out.println("  [" + t.getHint() + "]");
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
