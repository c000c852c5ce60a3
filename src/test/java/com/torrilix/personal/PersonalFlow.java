/*
 * Base for the personal-tab tests. It holds the StandIn rule and logs in either a seeded or a new
 * account. It opens MainActivity's personal tab and follows each started intent to the screen it
 * names, checking its class. Clicks idle the main looper so posted work has run before assertions.
 */
package com.torrilix.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.torrilix.activity.MainActivity;
import com.torrilix.activity.R;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountRoutes;
import standin.Rec;
import standin.Store;

/** Drives the personal tab's screens as a user would: from MainActivity's fourth tab, through what each screen starts. */
abstract class PersonalFlow {

	@Rule
	public StandIn standIn = new StandIn();

	Store store() {
		return standIn.server.store;
	}

	/** Logs in as the seeded job seeker (a resume, invitations, income and a bank card). */
	Rec seeker() {
		// Reads user 500 from the seeded users table and makes it the session's user.
		return standIn.logIn(store().table("users").get("500"));
	}

	/** Logs in as a new user with nothing of its own yet. */
	Rec newUser() {
		// The phone number is fixed, so this gives one new account per test.
		Rec u = AccountRoutes.newUser(store(), "13900000777", "zy123456");
		u.put("name", "周游");
		return standIn.logIn(u);
	}

	/** MainActivity with the personal tab opened. */
	MainActivity tab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.forrel);
		return main;
	}

	/** The activity that a started last, checked to be of this type and built with the intent it was given. */
	<T extends Activity> T next(Activity a, Class<T> type) {
		// Like started, but runs setup() so the screen is resumed.
		return started(a, type).setup().get();
	}

	<T extends Activity> ActivityController<T> started(Activity a, Class<T> type) {
		// Consumes the intent that a started last and fails the test unless it names type; the
		// controller is returned before any lifecycle call, so a caller can prepare things first.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Row i of a list, as its adapter shows it. */
	static View row(Activity a, int listId, int i) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		return lv.getAdapter().getView(i, null, lv);
	}

	static int rows(Activity a, int listId) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		// -1 means no adapter is set yet, telling a list still loading apart from an empty one.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
