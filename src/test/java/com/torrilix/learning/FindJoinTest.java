/*
 * Covers signing up for a find. The home tab's finds list opens a detail whose join label shows
 * the user's sign-up state, and its button starts a form that needs a phone, an SMS code and a
 * name. A successful sign-up adds a find_applies row and returns result code 1, which the detail
 * uses to flip its label. The tests also cover refusal of a bad phone or a wrong code, an ended
 * find's disabled button, and paging of my sign-ups. The user field is shared, so applies() counts
 * rows for whoever was last logged in.
 */
package com.torrilix.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.FindJoinActivity;
import com.torrilix.activity.HomeActActivity;
import com.torrilix.activity.InvitationActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.R;
import com.torrilix.testing.StandIn;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/** A find listed as running is signed up for from its detail and cancelled again; my sign-ups are listed page by page. */
@RunWith(RobolectricTestRunner.class)
public class FindJoinTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Set by openDetail or by the paging test; applies() reads it, so it must be set before
	 * applies() is called.
	 */
	private Rec user;

	/** Opens the find of that row of the home tab's finds list (the seed's three), which shows it in the state given. */
	private FindDetailActivity openDetail(int row, String state) throws InterruptedException {
		user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000401", "pw401"));
		HomeActActivity finds = Robolectric.buildActivity(HomeActActivity.class).setup().get();
		ListView lv = (ListView) finds.findViewById(R.id.list_view);
		// Waiting for exactly three rows means all the seeded finds have arrived. The row's
		// findSurplus text is checked before the click, so a change in the seed's order or states
		// fails here first.
		standIn.waitFor(() -> lv.getAdapter().getCount() == 3);
		View item = lv.getAdapter().getView(row, null, lv);
		assertEquals(state, ((TextView) item.findViewById(R.id.findSurplus)).getText().toString());
		lv.performItemClick(item, row, row);
		// The started intent is read back from the shadow and used to build the detail by hand.
		Intent in = shadowOf(finds).getNextStartedActivity();
		FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, in).setup().get();
		// The join label is filled only after the detail's request answers, so an empty label
		// means the detail is not ready.
		standIn.waitFor(() -> label(detail).length() > 0);
		return detail;
	}

	private static String label(Activity a) {
		return ((TextView) a.findViewById(R.id.joinname)).getText().toString();
	}

	private int applies() {
		// Counts only this user's rows, so rows from the seed or from other users don't affect the
		// 0 and 1 assertions.
		return standIn.server.store.table("find_applies").where("user_id", user.id()).size();
	}

	/** Taps 报名参加 on the detail and opens the sign-up form it starts. */
	private FindJoinActivity openForm(FindDetailActivity detail) {
		detail.findViewById(R.id.baoming).performClick();
		Intent join = shadowOf(detail).getNextStartedActivity();
		assertEquals(FindJoinActivity.class.getName(), join.getComponent().getClassName());
		return Robolectric.buildActivity(FindJoinActivity.class, join).setup().get();
	}

	/** Asks for the SMS code, types it, and taps 报名 until the code's answer has reached the form. */
	private void typeCode(FindJoinActivity form, String phone) throws InterruptedException {
		((EditText) form.findViewById(R.id.phone)).setText(phone);
		form.findViewById(R.id.send).performClick();
		// The server keeps the code it sends in its store, keyed by phone, and the test reads it
		// from there.
		standIn.waitFor(() -> standIn.server.store.code(phone) != null);
		((EditText) form.findViewById(R.id.code)).setText(standIn.server.store.code(phone));
		// 报名 is tapped again and again until the toast is no longer the wrong-code one, since the
		// code only checks out once the send request's answer has reached the form. The toast of
		// the last tap is what the caller then asserts.
		standIn.waitFor(() -> {
			form.findViewById(R.id.findjoin).performClick();
			return !"请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void signUpThenCancel() throws InterruptedException {
		FindDetailActivity detail = openDetail(0, "活动进行中");
		assertEquals("报名参加", label(detail));
		FindJoinActivity form = openForm(detail);
		typeCode(form, "13800000401");
		// the name is missing: refused before anything is sent
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertEquals(0, applies());

		((EditText) form.findViewById(R.id.name)).setText("李同学");
		form.findViewById(R.id.findjoin).performClick();
		// The form finishes itself on success, so waiting for isFinishing covers the request's
		// round trip before the store is checked.
		standIn.waitFor(form::isFinishing);
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, applies());
		assertEquals(1, shadowOf(form).getResultCode());

		// Hands the form's result back to the detail by hand, because separately built activities
		// get no onActivityResult. The detail then reloads and shows 取消报名.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
				shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		standIn.waitFor(() -> label(detail).equals("取消报名"));

		// A second tap on the same button now cancels directly, removing the find_applies row
		// without opening a form.
		detail.findViewById(R.id.baoming).performClick();
		standIn.waitFor(() -> label(detail).equals("报名参加"));
		assertEquals(0, applies());
	}

	@Test
	public void badPhoneAndWrongCodeAreRefused() throws InterruptedException {
		FindJoinActivity form = openForm(openDetail(1, "活动进行中"));
		((EditText) form.findViewById(R.id.phone)).setText("1380000");
		// A seven-digit phone is refused on send, before any code is asked for.
		form.findViewById(R.id.send).performClick();
		assertEquals("输入手机号不合法", ShadowToast.getTextOfLatestToast());

		typeCode(form, "13800000401");
		((EditText) form.findViewById(R.id.code)).setText("x" + standIn.server.store.code("13800000401"));
		((EditText) form.findViewById(R.id.name)).setText("李同学");
		// The x prefix makes the code not match, and the name is filled so the code is the only
		// fault; no row may be added.
		form.findViewById(R.id.findjoin).performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, applies());
	}

	@Test
	public void endedFindOffersNoSignUp() throws InterruptedException {
		FindDetailActivity detail = openDetail(2, "活动已结束");
		assertEquals("已结束", label(detail));
		// An ended find's button is disabled, and its target line shows no places left.
		assertEquals(false, detail.findViewById(R.id.baoming).isEnabled());
		assertEquals("设计爱好者，剩余0人", ((TextView) detail.findViewById(R.id.targetperson)).getText().toString());
	}

	@Test
	public void mySignUpsArePagedToTheLast() throws Exception {
		user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000405", "pw405"));
		// 25 finds, each with a sign-up by this user, so the list needs three loads: 10, then 20,
		// then all 25 rows.
		for (int i = 0; i < 25; i++) {
			Rec f = standIn.server.store.table("finds").add(Rec.of("title", "作品集分享会" + i, "city", "北京",
					"active_img", "", "limit_number", "30", "ended", "0"));
			standIn.server.store.table("find_applies").add(Rec.of("find_id", f.id(), "user_id", user.id()));
		}
		// the personal tab's 我的活动
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.forrel).performClick();
		// Runs the tab's fragment transaction at once, so the personal tab's views exist before
		// myfind is clicked.
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.myfind).performClick();
		InvitationActivity mine = Robolectric.buildActivity(InvitationActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) mine.findViewById(R.id.findlv);
		standIn.waitFor(() -> lv.getAdapter().getCount() == 10);
		// Each scroll to the end loads the next page. The wait before each scroll makes sure the
		// previous page is in, so one scroll adds exactly one page.
		scrollToBottom(lv);
		standIn.waitFor(() -> lv.getAdapter().getCount() == 20);
		scrollToBottom(lv);
		standIn.waitFor(() -> lv.getAdapter().getCount() == 25);
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling does. */
	private static void scrollToBottom(ListView lv) throws ReflectiveOperationException {
		// AbsListView keeps its scroll listener in a private field, so it is fetched by reflection
		// under the name mOnScrollListener.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(lv);
		int n = lv.getAdapter().getCount();
		// Reports row 0 as the first visible row with all n rows visible out of n, so the last row
		// is on screen. The idle state then follows, as it does after a fling.
		l.onScroll(lv, 0, n, n);
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
