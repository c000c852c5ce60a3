/*
 * Tests log-in through a third-party account and the screens after it: binding a phone to an
 * account that has none, binding an email and password to a third-party account, and filling in
 * the first basic information. The first test takes its account from ShareSDK.giveAccount. The
 * second builds ThirdBundActivity directly with the intent extras it reads. Pickers and dialogs
 * are built and driven by hand, and their results are handed back with receiveResult.
 */
package com.torrilix.account;

import static com.torrilix.account.Screens.codeSent;
import static com.torrilix.account.Screens.config;
import static com.torrilix.account.Screens.started;
import static com.torrilix.account.Screens.tap;
import static com.torrilix.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.torrilix.activity.BasicMsgOneActivity;
import com.torrilix.activity.BindPhoneNumActivity;
import com.torrilix.activity.ChangeCityActivity;
import com.torrilix.activity.LoginMainActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.ThirdBundActivity;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Rec;
import standin.Store;

/** Third-party log-in with a test-given account, binding a phone, binding an email, the first basic info. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Both tests look their users row up by openid_2 in this table.
	 */
	private Store.Table users() {
		return standIn.server.store.table("users");
	}

	@Test
	public void weChatLogInThenBindAPhone() throws Exception {
		// The WeChat log-in receives this account: openid wx-1, nickname, picture URL and gender
		// "f".
		ShareSDK.giveAccount(Wechat.NAME, "wx-1", "小林", "http://img.example/wx-1.png", "f");
		LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
		tap(login, R.id.imageView3);
		started(standIn, login, MainActivity.class);
		Rec u = users().find("openid_2", "wx-1");
		// The gender "f" given above is stored as 女.
		assertEquals("女", u.str("sex"));
		assertEquals(u.id(), config().getString("userId", ""));
		assertEquals("小林", config().getString("namestr", ""));
		// With default null, the key must exist and be empty, because this account has no phone
		// yet.
		assertEquals("", config().getString("tel_num", null));

		// a user with no phone binds one (as OpenMVPActivity opens the page)
		BindPhoneNumActivity bind = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
		type(bind, R.id.phonenum, "13800000003");
		tap(bind, R.id.send);
		String code = codeSent(standIn, "13800000003");
		// a wrong code is refused on the screen
		type(bind, R.id.editText1, code.equals("000000") ? "111111" : "000000");
		tap(bind, R.id.submit);
		// Asserted without a wait, so the code is checked on the screen itself.
		assertEquals("输入的验证码不正确", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.editText1, code);
		tap(bind, R.id.submit);
		standIn.waitFor(bind::isFinishing);
		// The finished bind screen must have set result code 4.
		assertEquals(4, shadowOf(bind).getResultCode());
		// u was fetched before the binding and still shows the new number, so the record is
		// updated in place.
		assertEquals("13800000003", u.str("tel_num"));
		assertEquals("13800000003", config().getString("tel_num", ""));
	}

	@Test
	public void bindAnEmailThenTheFirstBasicInfoOpensMain() throws Exception {
		// Extras the bind screen reads from whoever starts it; openid wx-2 is the key the created
		// users row is found by below.
		Intent intent = new Intent().putExtra("from", "2").putExtra("openid", "wx-2").putExtra("firstOrnot", "1");
		ThirdBundActivity bund = Robolectric.buildActivity(ThirdBundActivity.class, intent).setup().get();
		type(bund, R.id.email, "lin@mail.example");
		type(bund, R.id.password, "secret3");
		tap(bund, R.id.logion);
		// Waits for the bind request's answer, then builds the basic-info screen with the intent
		// it sent.
		BasicMsgOneActivity basic = Screens.open(standIn, bund, BasicMsgOneActivity.class);
		Rec u = users().find("openid_2", "wx-2");
		assertEquals("lin@mail.example", u.str("email"));
		assertEquals(u.id(), config().getString("userId", ""));

		type(basic, R.id.name, "林小");
		tap(basic, R.id.relativeLayout5);
		// The latest dialog is the sex picker that relativeLayout5 showed.
		Dialog sex = ShadowDialog.getLatestDialog();
		sex.findViewById(R.id.woman).performClick();
		tap(basic, R.id.relativeLayout4);
		Intent pick = started(standIn, basic, ChangeCityActivity.class);
		// The city picker is built by hand, so Robolectric does not pass its result to basic; the
		// receiveResult below hands it over.
		ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class, pick).setup().get();
		GridView hot = (GridView) city.findViewById(R.id.hotcitygv);
		hot.performItemClick(null, 1, 1);
		shadowOf(basic).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		tap(basic, R.id.next);
		started(standIn, basic, MainActivity.class);
		Rec resume = standIn.server.store.table("resumes").find("user_id", u.id());
		assertEquals("林小", resume.str("name"));
		assertEquals("女", resume.str("sex"));
		// Hot city row 1 is stored in the resume as city "1436".
		assertEquals("1436", resume.str("city"));
		// The basic-info screen finishes once it has started MainActivity.
		assertTrue(basic.isFinishing());
	}
}
