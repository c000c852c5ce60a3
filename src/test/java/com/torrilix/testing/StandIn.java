/*
 * A JUnit rule that starts a StandInServer for each test and points the JVM's HTTP proxy at it, so
 * the app's plain HTTP requests reach that server. It also offers a polling wait that drives
 * Robolectric's main looper, and it can write a logged-in session into the app's preferences.
 */
package com.torrilix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.Rec;
import standin.StandInServer;

/**
 * JUnit rule: a fresh server stand-in on a free port for each test, reached through the JVM proxy properties.
 */
public class StandIn extends ExternalResource {

	/**
	 * Public so tests can reach the server they run against; it is null until before() has run.
	 */
	public StandInServer server;

	@Override
	protected void before() throws Throwable {
		server = new StandInServer();
		// Port 0 lets the server take any free port, which the proxy setting then uses.
		int port = server.start(0);
		// Only the http.* properties are set, so only plain HTTP goes to this server, not HTTPS.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Override
	protected void after() {
		// ExternalResource runs after() even when a test fails, so the proxy settings are always
		// cleared before the next test.
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Idles the main looper, so that answers reach their callbacks, until the condition holds (10 s at most). */
	public void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// The deadline is checked only after the condition fails, so a condition met on the
			// last pass still wins, and the loop can run a little past 10 s.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the stand-in's answer");
			}
			Thread.sleep(10);
			// The pause comes before the idle, so background work has time to post its answers,
			// and idling then runs whatever was posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the session as a stored user (e.g. AccountRoutes.newUser's), as LoginMainActivity does on log-in. */
	public Rec logIn(Rec u) {
		// The account is the phone number, or the email when tel_num is empty; a user with no
		// phone logs in under its email.
		String account = u.str("tel_num").isEmpty() ? u.str("email") : u.str("tel_num");
		// commit() writes at once, so activities started right after see the session.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("namestr", u.str("name")).putBoolean("isLogin", true).putString("email", account)
				.putString("ismvp", u.str("is_mvp")).putString("pass", u.str("password")).putString("userId", u.id())
				.putString("tel_num", u.str("tel_num")).commit();
		return u;
	}
}
