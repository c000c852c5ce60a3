/*
 * Acts on Robolectric activities as a user would and follows the screens they start, for the
 * account tests. tap and type act on views found by id. started waits for the next intent an
 * activity started and consumes it, and open builds the screen that intent names. codeSent waits
 * for an SMS code request to settle, and config reads the "config" preferences the tests check the
 * session in.
 */
package com.torrilix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.torrilix.testing.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the account tests do as a user: type into fields, tap views, follow the screen a tap opens. */
class Screens {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Taps the view, as a user can: only while it is enabled. */
	static void tap(Activity a, int id) {
		// A disabled view fails the test here instead of the click being silently ignored.
		assertTrue(a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
	}

	/** Waits for the stand-in's answer until the activity starts the given screen, and returns its intent. */
	static Intent started(StandIn standIn, Activity a, Class<?> screen) throws InterruptedException {
		// peek leaves the intent queued so the wait can poll; the get on the next line removes it,
		// so each started screen is returned once.
		standIn.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		// A screen of another class started first fails here rather than being skipped over.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the screen that the activity started, with the intent it sent. */
	static <T extends Activity> T open(StandIn standIn, Activity a, Class<T> screen) throws InterruptedException {
		return Robolectric.buildActivity(screen, started(standIn, a, screen)).setup().get();
	}

	/** The SMS code that the stand-in sent to the phone, once the screen has its answer too. */
	static String codeSent(StandIn standIn, String phone) throws InterruptedException {
		// once no request thread runs, the answer waits on the main looper
		standIn.waitFor(() -> standIn.server.store.code(phone) != null && Thread.getAllStackTraces().keySet()
				.stream().noneMatch(t -> t.getName().equals("HttpUtil") && t.getState() == Thread.State.RUNNABLE));
		// Runs the main-looper work the finished request posted, so the screen has its answer
		// before the code is typed.
		shadowOf(Looper.getMainLooper()).idle();
		return standIn.server.store.code(phone);
	}

	static SharedPreferences config() {
		// The tests read userId, isLogin, pass, tel_num and namestr from this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
