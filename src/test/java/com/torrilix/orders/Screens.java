/*
 * Helpers the orders tests use to drive Robolectric screens. Static helpers work on views, dialogs
 * and started intents. The few that need the StandIn rule (logIn, table, waitFor, waitText,
 * comment) are instance methods on the rule passed in. Every tap and pick idles the main looper so
 * posted work runs before the next step, and follow and fromPersonalTab build the next screen from
 * the intent the previous one started.
 */
package com.torrilix.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.MainActivity;
import com.torrilix.activity.R;
import com.torrilix.testing.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountRoutes;
import standin.Rec;

/** Drives the orders screens in tests: starts them as their callers do, types, taps, and waits for the stand-in. */
class Screens {
	private final StandIn in;
	/**
	 * Counts the accounts made by logIn and gives each a distinct phone number: the first is
	 * 13700000000, the second 13700000001.
	 */
	private int users;

	Screens(StandIn in) {
		this.in = in;
	}

	/** A new account (a designer when mvp), logged in. */
	Rec logIn(String name, boolean mvp) {
		Rec u = AccountRoutes.newUser(in.server.store, "1370000000" + users++, "pass1234");
		u.put("name", name);
		u.put("is_mvp", mvp ? "1" : "0");
		return in.logIn(u);
	}

	Rec table(String name, String id) {
		return in.server.store.table(name).get(id);
	}

	/** Sets a session key other screens write (e.g. "mvpid": the designer last opened). */
	static void config(String key, String value) {
		// commit() writes synchronously, so the value is in place before the next screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString(key, value).commit();
	}

	static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come in key, value pairs: ("id", id, "oral", "xiaobai") adds two, and a trailing
		// key with no value is skipped by the i + 1 bound.
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup() runs create, start and resume, so the views exist and the first load has begun
		// when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the row of MainActivity's personal tab and opens the screen it starts. */
	static <T extends Activity> T fromPersonalTab(int row, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// forrel opens the personal tab and row starts the screen; the assertion fails the test if
		// any other screen was started.
		tap(main, R.id.forrel);
		tap(main, row);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the activity started, with the intent it sent. */
	static Activity follow(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity takes the intent off the queue, so each follow opens the next
		// screen started; if nothing was started, the intent is null and this throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		in.waitFor(condition);
	}

	void waitText(Activity a, int id, String text) throws InterruptedException {
		in.waitFor(() -> text.equals(text(a, id)));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void tap(View v) {
		v.performClick();
		// Idling the main looper runs what the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity a, int id) {
		tap(a.findViewById(id));
	}

	/** Taps a view of the dialog shown last. */
	static void tapDialog(int id) {
		tap(ShadowDialog.getLatestDialog().findViewById(id));
	}

	static void pick(ListView lv, int position) {
		// The row view comes straight from the adapter, and the position doubles as the id.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The action panel that a details screen put into the container. */
	static View panel(Activity a, int container) {
		// A details screen adds its action panel as the first child of the container.
		return ((ViewGroup) a.findViewById(container)).getChildAt(0);
	}

	/** Comments the order from its details screen's panel and hands the comment screen's answer back. */
	void comment(Activity details, int container, String status, String words) throws Exception {
		waitText(details, R.id.statustv, status);
		tap(panel(details, container));
		Activity pingLun = follow(details);
		type(pingLun, R.id.pedit, words);
		tap(pingLun, R.id.sendmsg);
		in.waitFor(pingLun::isFinishing);
		// The comment screen must finish with result code 2; that code is then delivered to the
		// details screen by hand, since nothing routes results between separately built screens.
		assertEquals(2, shadowOf(pingLun).getResultCode());
		shadowOf(details).receiveResult(pingLun.getIntent(), 2, null);
	}

	/** Turns the wheel of the dialog shown last by the rows given (0: takes the item shown) and lets go. */
	static void spin(int rows) {
		View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view_wv);
		// Drags upward 40 dp per row in a single move: at density 1.0, spin(20) goes from y 0 to y
		// -800 before the up.
		float y = -rows * 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
	}
}
