/*
 * Drives the account screens from the log-in page the way a user would: registering with an SMS
 * code, being refused for a wrong code or a phone already in use, and resetting a forgotten
 * password. Each test starts from a fresh LoginMainActivity through fromLogIn and taps through
 * with the Screens helpers. It then checks both the toasts and the rows in standIn.server.store. A
 * started screen must be consumed with open or started before the next one is looked for, because
 * each call takes the oldest intent the activity started.
 */
package com.torrilix.account;

import static com.torrilix.account.Screens.codeSent;
import static com.torrilix.account.Screens.config;
import static com.torrilix.account.Screens.open;
import static com.torrilix.account.Screens.started;
import static com.torrilix.account.Screens.tap;
import static com.torrilix.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torrilix.activity.LoginMainActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.ProtocolActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.RegisterActivity;
import com.torrilix.activity.SeekActivity;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/** Register with the code the stand-in sent; reset a forgotten password and log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * The rule gives each test standIn.server.store, which the tests seed with
	 * AccountRoutes.newUser and read back to check what the screens stored.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/** The log-in screen's link (registtv or forgettv) to the screen it opens. */
	private <T extends android.app.Activity> T fromLogIn(int link, Class<T> screen) throws Exception {
		// setup() takes the screen through create, start and resume, so its views are laid out and
		// clickable before the link is tapped.
		LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		tap(login, link);
		return open(standIn, login, screen);
	}

	@Test
	public void registerWithTheCodeSentThenMainOpensLoggedIn() throws Exception {
		RegisterActivity register = fromLogIn(R.id.registtv, RegisterActivity.class);
		// the agreement page
		tap(register, R.id.prorel);
		// Opening the agreement consumes its intent; otherwise the later wait for MainActivity
		// would find the agreement intent first and fail on its class.
		ProtocolActivity agreement = open(standIn, register, ProtocolActivity.class);
		WebView page = (WebView) agreement.findViewById(R.id.webView1);
		// Only the end of the URL is checked, so the host is not pinned by this test.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/itf_mvp_third/reg_agreement"));

		type(register, R.id.emailp, "13800000002");
		tap(register, R.id.heavecode);
		// codeSent waits until the store holds a code for this number and the screen has handled
		// the answer, so the code typed is the one the server compares against.
		type(register, R.id.emaily, codeSent(standIn, "13800000002"));
		type(register, R.id.emailpass, "secret2");
		tap(register, R.id.login);
		started(standIn, register, MainActivity.class);
		// Registration is checked on both sides: the users row holds the typed password, and the
		// "config" preferences hold that row's id and the logged-in flag.
		Rec u = standIn.server.store.table("users").find("tel_num", "13800000002");
		assertEquals("secret2", u.str("password"));
		assertEquals(u.id(), config().getString("userId", ""));
		assertTrue(config().getBoolean("isLogin", false));
	}

	@Test
	public void aWrongCodeOrATakenPhoneIsRefused() throws Exception {
		// 13800000001 exists before the register screen opens, so asking for a code for it draws
		// the already-registered toast instead of a code.
		AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1");
		RegisterActivity register = fromLogIn(R.id.registtv, RegisterActivity.class);
		type(register, R.id.emailp, "13800000001");
		tap(register, R.id.heavecode);
		standIn.waitFor(() -> "手机号已经注册！".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh register screen for the second case, so nothing typed into the first one carries
		// over.
		register = fromLogIn(R.id.registtv, RegisterActivity.class);
		type(register, R.id.emailp, "13800000002");
		tap(register, R.id.heavecode);
		String code = codeSent(standIn, "13800000002");
		// Types a six-character code sure to differ from the one sent: a sent 000000 gets 111111,
		// and any other code gets 000000.
		type(register, R.id.emaily, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.emailpass, "secret2");
		tap(register, R.id.login);
		// Read right after the tap with no wait, so the refusal must be shown synchronously by the
		// tap itself.
		assertEquals("请输入正确的注册信息！", ShadowToast.getTextOfLatestToast());
		// The refused attempt leaves no users row for the number.
		assertNull(standIn.server.store.table("users").find("tel_num", "13800000002"));
	}

	@Test
	public void resetAForgottenPasswordThenLogInWithIt() throws Exception {
		AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1");
		SeekActivity seek = fromLogIn(R.id.forgettv, SeekActivity.class);
		type(seek, R.id.editText1, "13800000001");
		tap(seek, R.id.heavecode);
		type(seek, R.id.emaily, codeSent(standIn, "13800000001"));
		type(seek, R.id.emailpass, "newpass1");
		type(seek, R.id.emailpasstwo, "newpass1");
		tap(seek, R.id.forgetpass);
		// The screen finishing marks the reset as done; the toast is read only after that.
		standIn.waitFor(seek::isFinishing);
		assertEquals("找回密码成功！", ShadowToast.getTextOfLatestToast());

		// A new log-in screen reaching MainActivity with newpass1 proves the stored password
		// changed.
		LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		type(login, R.id.email, "13800000001");
		type(login, R.id.pass, "newpass1");
		tap(login, R.id.login);
		started(standIn, login, MainActivity.class);
	}

	@Test
	public void resetRefusesAnUnknownAccountAPartCodeAndUnequalPasswords() throws Exception {
		AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1");
		SeekActivity seek = fromLogIn(R.id.forgettv, SeekActivity.class);
		// 13800000009 has no users row, so the code request is refused with the unknown-account
		// toast.
		type(seek, R.id.editText1, "13800000009");
		tap(seek, R.id.heavecode);
		standIn.waitFor(() -> "账号不存在！".equals(ShadowToast.getTextOfLatestToast()));

		seek = fromLogIn(R.id.forgettv, SeekActivity.class);
		type(seek, R.id.editText1, "13800000001");
		tap(seek, R.id.heavecode);
		String code = codeSent(standIn, "13800000001");
		type(seek, R.id.emailpass, "newpass1");
		// only the code's last digit
		type(seek, R.id.emaily, code.substring(5));
		type(seek, R.id.emailpasstwo, "newpass1");
		tap(seek, R.id.forgetpass);
		assertEquals("请输入正确的信息！", ShadowToast.getTextOfLatestToast());
		// With the full code back, only the unequal second password is left to refuse.
		type(seek, R.id.emaily, code);
		type(seek, R.id.emailpasstwo, "newpass2");
		tap(seek, R.id.forgetpass);
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt touched the stored password.
		assertEquals("secret1", standIn.server.store.table("users").find("tel_num", "13800000001").str("password"));
	}
}
