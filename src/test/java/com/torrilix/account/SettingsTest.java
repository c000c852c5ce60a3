/*
 * Covers the settings screen reached from the personal tab of MainActivity: changing the password
 * with an SMS code, changing the bound phone in two steps, the about rows and logging out.
 * openSettings logs a new user in and leaves main, settings and the user's store record in fields
 * that each test drives and checks. The record in user is read after each change, so the tests
 * rely on standIn.logIn handing back the row that the server updates in place.
 */
package com.torrilix.account;

import static com.torrilix.account.Screens.codeSent;
import static com.torrilix.account.Screens.config;
import static com.torrilix.account.Screens.open;
import static com.torrilix.account.Screens.started;
import static com.torrilix.account.Screens.tap;
import static com.torrilix.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.torrilix.activity.AboutRenYiActivity;
import com.torrilix.activity.LoginMainActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.SettingActivity;
import com.torrilix.activity.SettingPassWordActivity;
import com.torrilix.activity.SettingPhoneActivity;
import com.torrilix.activity.SettingPhoneWordTwoActivity;
import com.torrilix.testing.StandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/** The settings, opened from the personal tab of the main window: password, phone, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public StandIn standIn = new StandIn();

	private Rec user;
	private MainActivity main;
	private SettingActivity settings;

	@Before
	public void openSettings() throws Exception {
		// AccountRoutes.newUser creates the users row and standIn.logIn makes it the session, so
		// main opens logged in as 13800000001.
		user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1"));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main, R.id.forrel);
		// The tab switch is posted to the main looper; idling it shows the personal page, without
		// which imageset could not be found and tapped.
		shadowOf(Looper.getMainLooper()).idle();
		tap(main, R.id.imageset);
		settings = open(standIn, main, SettingActivity.class);
	}

	@Test
	public void changeThePasswordWithTheCodeSentToThePhone() throws Exception {
		tap(settings, R.id.passet);
		SettingPassWordActivity password = open(standIn, settings, SettingPassWordActivity.class);
		tap(password, R.id.send);
		type(password, R.id.editText1, codeSent(standIn, "13800000001"));
		type(password, R.id.psw, "newpass1");
		tap(password, R.id.submit);
		// The change goes through a request, so the screen finishing is waited for before the
		// stored values are read.
		standIn.waitFor(password::isFinishing);
		assertEquals("newpass1", user.str("password"));
		// The new password reaches the "pass" preference as well as the store.
		assertEquals("newpass1", config().getString("pass", ""));
	}

	@Test
	public void aWrongCodeOrAShortPasswordChangesNothing() throws Exception {
		tap(settings, R.id.passet);
		SettingPassWordActivity password = open(standIn, settings, SettingPassWordActivity.class);
		tap(password, R.id.send);
		String code = codeSent(standIn, "13800000001");
		// Types a six-character code sure to differ from the sent one: 000000 becomes 111111,
		// anything else 000000.
		type(password, R.id.editText1, code.equals("000000") ? "111111" : "000000");
		type(password, R.id.psw, "newpass1");
		tap(password, R.id.submit);
		// Asserted without a wait, so the wrong code is refused on the screen before any request.
		assertEquals("输入验证码错误", ShadowToast.getTextOfLatestToast());
		type(password, R.id.editText1, code);
		// The five-character "short" is refused, while the eight-character newpass1 is accepted in
		// the test above.
		type(password, R.id.psw, "short");
		tap(password, R.id.submit);
		assertEquals("输入密码不合法", ShadowToast.getTextOfLatestToast());
		// Neither refusal changed the stored password.
		assertEquals("secret1", user.str("password"));
	}

	@Test
	public void changeThePhoneThenTheSettingsShowTheNewOne() throws Exception {
		assertEquals("13800000001", ((TextView) settings.findViewById(R.id.phonenum)).getText().toString());
		tap(settings, R.id.phoneset);
		SettingPhoneActivity current = open(standIn, settings, SettingPhoneActivity.class);
		tap(current, R.id.send);
		type(current, R.id.editText1, codeSent(standIn, "13800000001"));
		tap(current, R.id.submit);
		// A correct code on the first screen opens the second, where the new number gets its own
		// code.
		SettingPhoneWordTwoActivity next = open(standIn, current, SettingPhoneWordTwoActivity.class);
		type(next, R.id.phonenum, "13800000004");
		tap(next, R.id.send);
		type(next, R.id.editText1, codeSent(standIn, "13800000004"));
		tap(next, R.id.submit);
		standIn.waitFor(next::isFinishing);
		// Finishing the second step also finishes the first screen.
		assertTrue(current.isFinishing());
		assertEquals("13800000004", user.str("tel_num"));
		// The same settings instance, never rebuilt, shows the new number, so the screen picks up
		// the change on its own.
		assertEquals("13800000004", ((TextView) settings.findViewById(R.id.phonenum)).getText().toString());
	}

	@Test
	public void aboutOpensFromBothRowsAndGoesBack() throws Exception {
		tap(settings, R.id.myren);
		AboutRenYiActivity about = open(standIn, settings, AboutRenYiActivity.class);
		tap(about, R.id.backrel);
		// backrel finishes the about screen at once.
		assertTrue(about.isFinishing());
		tap(settings, R.id.sanset);
		// sanset opens the same screen; checking the started intent is enough, with no need to
		// build it.
		started(standIn, settings, AboutRenYiActivity.class);
	}

	@Test
	public void logOutEndsTheSessionAndReturnsToLogIn() throws Exception {
		tap(settings, R.id.outlogin);
		// Logging out starts the log-in screen and finishes both settings and main.
		started(standIn, settings, LoginMainActivity.class);
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());
		// The default true makes a missing isLogin key fail; the key must be written as false.
		assertFalse(config().getBoolean("isLogin", true));
		// userId is set to "000" rather than removed.
		assertEquals("000", config().getString("userId", ""));
	}
}
