package com.torrilix.account;

import static com.torrilix.account.Screens.config;
import static com.torrilix.account.Screens.open;
import static com.torrilix.account.Screens.started;
import static com.torrilix.account.Screens.tap;
import static com.torrilix.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.torrilix.activity.LoginMainActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.R;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/** Log in with a stored account; what the log-in screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

	@Rule
	public StandIn standIn = new StandIn();

	private LoginMainActivity logIn(String account, String password) {
		// Each call builds a fresh activity, so one test can try several log-ins.
		LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		type(login, R.id.email, account);
		type(login, R.id.pass, password);
		tap(login, R.id.login);
		return login;
	}

	@Test
	public void logInOpensMainAndKeepsTheSession() throws Exception {
		// The returned record's id is what the app must store as userId after logging in.
		Rec u = AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1");
		LoginMainActivity login = logIn("13800000001", "secret1");
		started(standIn, login, MainActivity.class);
		// The log-in screen finishes itself once MainActivity has been started.
		assertTrue(login.isFinishing());
		assertTrue(config().getBoolean("isLogin", false));
		assertEquals(u.id(), config().getString("userId", ""));
		assertEquals("13800000001", config().getString("tel_num", ""));
	}

	@Test
	public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() {
		LoginMainActivity login = logIn("", "secret1");
		// The button stays enabled and no activity is started, which shows both inputs were
		// refused on the screen itself.
		assertTrue(login.findViewById(R.id.login).isEnabled());
		login = logIn("13800000001", "12345");
		assertTrue(login.findViewById(R.id.login).isEnabled());
		// A password that is too short is reported through the password field's hint rather than a
		// toast.
		assertEquals("请输入密码至少6位！", ((EditText) login.findViewById(R.id.pass)).getHint().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordAndCompanyAccountsAreToldApart() throws Exception {
		AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1");
		LoginMainActivity login = logIn("13800000001", "secret2");
		// The toast is read only once the button is enabled again, which the test takes as the end
		// of the request.
		standIn.waitFor(() -> login.findViewById(R.id.login).isEnabled());
		assertEquals("用户账号或密码错误！", ShadowToast.getTextOfLatestToast());
		// the seed's company account
		LoginMainActivity company = logIn("13900000001", "lc123456");
		standIn.waitFor(() -> company.findViewById(R.id.login).isEnabled());
		assertEquals("企业用户无法在此登陆！", ShadowToast.getTextOfLatestToast());
		// Neither refused log-in sets the session flag.
		assertFalse(config().getBoolean("isLogin", false));
	}
}
