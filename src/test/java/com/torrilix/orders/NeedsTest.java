/*
 * End-to-end tests of the needs and questions screens, run under Robolectric against the StandIn
 * rule's server store. Each test logs accounts in through Screens and opens screens either
 * directly with intent extras or the way their callers start them. It then taps and types, and
 * waits for the asynchronous loads before asserting on views, toasts and store rows. Several tests
 * seed store rows directly, through chosenNeed or by editing a record, to reach a status without
 * clicking through every earlier step. Each logIn switches the session, so the order of logIn
 * calls decides which side the following screens see.
 */
package com.torrilix.orders;

import static com.torrilix.orders.Screens.follow;
import static com.torrilix.orders.Screens.fromPersonalTab;
import static com.torrilix.orders.Screens.panel;
import static com.torrilix.orders.Screens.pick;
import static com.torrilix.orders.Screens.tapDialog;
import static com.torrilix.orders.Screens.text;
import static com.torrilix.orders.Screens.spin;
import static com.torrilix.orders.Screens.start;
import static com.torrilix.orders.Screens.tap;
import static com.torrilix.orders.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.torrilix.activity.AddNeedActivity;
import com.torrilix.activity.IncomeActivity;
import com.torrilix.activity.MyXuQiuYuYueActivity;
import com.torrilix.activity.NeedHallActivity;
import com.torrilix.activity.NeedOrderActivity;
import com.torrilix.activity.NeedOrderDetailsActivity;
import com.torrilix.activity.PublishActActivity;
import com.torrilix.activity.R;
import com.torrilix.bean.BuyOrderBean;
import com.torrilix.bean.NeedHallBean;
import com.torrilix.fragment.MyXuQiuCancleFragment;
import com.torrilix.fragment.MyXuQiuProgressFragment;
import com.torrilix.testing.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Rec;

/** Needs: published from the hall, grabbed by a designer, a designer chosen, paid, commented; questions published. */
@RunWith(RobolectricTestRunner.class)
public class NeedsTest {
	/**
	 * One StandIn per test; the Screens field below holds this same instance, so its logIn and
	 * waitFor act on this test's store.
	 */
	@Rule
	public StandIn in = new StandIn();
	private final Screens s = new Screens(in);

	@Test
	public void needIsPublishedAndShowsInTheHallAndInMyNeeds() throws Exception {
		s.logIn("张先生", false);
		NeedHallActivity hall = start(NeedHallActivity.class);
		ListView lv = (ListView) hall.findViewById(R.id.lv);
		// The hall loads two seeded needs asynchronously; waiting for them first means a later
		// count of 3 proves the new need was added, and puts it at index 2.
		s.waitFor(() -> lv.getAdapter().getCount() == 2);
		tap(hall, R.id.addrel);
		AddNeedActivity add = (AddNeedActivity) follow(hall);
		type(add, R.id.info, "三居室的整体装修设计");
		type(add, R.id.money, "8000");
		tap(add, R.id.send);
		// Description and money are filled but the title is still empty, so sending is refused
		// with a toast and the screen stays open.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.title, "新房装修设计");
		// Each of these rows opens a wheel dialog; spin(0) takes the item shown and spin(20)
		// scrolls twenty rows before letting go.
		tap(add, R.id.relativeLayout10);
		spin(0);
		tap(add, R.id.relativeLayout6);
		spin(20);
		tap(add, R.id.send);
		s.waitFor(add::isFinishing);
		assertEquals("需求已发布，等待审核", ShadowToast.getTextOfLatestToast());
		// The same hall instance is reused, so this wait depends on the hall reloading its list
		// after the add screen finishes.
		s.waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("新房装修设计", ((NeedHallBean) lv.getAdapter().getItem(2)).getTitle());

		// myNeeds builds a fresh MainActivity and walks to the page, so the list reflects the
		// store after publishing, with the new need as its only row.
		ListView progress = myNeeds(MyXuQiuProgressFragment.class);
		s.waitFor(() -> progress.getAdapter().getCount() == 1);
		BuyOrderBean row = (BuyOrderBean) progress.getAdapter().getItem(0);
		assertEquals("新房装修设计", row.getTitle());
		assertEquals("8000", row.getPrice());
	}

	@Test
	public void designerGrabsANeedAndTheClientChoosesHim() throws Exception {
		s.logIn("陈设计", true);
		NeedHallActivity hall = start(NeedHallActivity.class);
		ListView lv = (ListView) hall.findViewById(R.id.lv);
		s.waitFor(() -> lv.getAdapter().getCount() == 2);
		// Picks the first seeded need; its button text changes from the booking label to the
		// grabbed label once the dialog is confirmed.
		pick(lv, 0);
		NeedOrderActivity need = (NeedOrderActivity) follow(hall);
		s.waitText(need, R.id.opt, "立即预约");
		tap(need, R.id.botrel);
		tapDialog(R.id.textView4);
		s.waitText(need, R.id.opt, "您已接稿");

		// Switches the session to seeded user 301, whose first need under way is opened next and
		// shows the choose button.
		in.logIn(s.table("users", "301"));
		ListView progress = myNeeds(MyXuQiuProgressFragment.class);
		s.waitFor(() -> progress.getAdapter().getCount() == 2);
		pick(progress, 0);
		NeedOrderActivity mine = (NeedOrderActivity) follow((Activity) progress.getContext());
		s.waitText(mine, R.id.opt, "立即选TA");
		// Row 1 of the grabbers list is the account that grabbed above, as the name checked on the
		// details screen confirms; confirming finishes this page and starts the details screen.
		pick((ListView) mine.findViewById(R.id.lv), 1);
		tap(mine, R.id.botrel);
		tapDialog(R.id.textView4);
		s.waitFor(mine::isFinishing);
		Activity details = follow(mine);
		s.waitText(details, R.id.statustv, "待付款（第一期）");
		assertEquals("陈设计", text(details, R.id.mname));

		// 李设计 grabbed it first but was not chosen: his received need opens its page, not the serving details
		in.logIn(s.table("users", "302"));
		ListView received = myNeeds(MyXuQiuProgressFragment.class);
		s.waitFor(() -> received.getAdapter().getCount() == 1);
		pick(received, 0);
		assertTrue(follow((Activity) received.getContext()) instanceof NeedOrderActivity);
	}

	@Test
	public void aNeedIsServedOnceItsPaymentIsPaidAndStaysUnpaidOtherwise() throws Exception {
		// The designer is created first so chosenNeed can put it in catchers and mvpid; the
		// client's logIn then leaves the client in session.
		Rec designer = s.logIn("陈设计", true);
		// Status "2" is seeded directly, and the details screen is expected to show the
		// first-instalment unpaid text for it.
		String id = chosenNeed(s.logIn("张先生", false), designer, "2");
		Activity details = start(NeedOrderDetailsActivity.class, "id", id, "oral", "xiaobai");
		s.waitText(details, R.id.statustv, "待付款（第一期）");
		// The action panel is the first child the details screen added to yuetanrel; tapping it
		// starts the pay screen.
		tap(panel(details, R.id.yuetanrel));
		Activity pay = follow(details);
		tap(pay, R.id.pay);
		// Without PayTask.payNextPayment() the payment fails: the pay screen stays open, pay order
		// row 1 already carries the need id as param, and the need keeps status "2".
		s.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(id, s.table("pay_orders", "1").str("param"));
		assertEquals("2", s.table("needs", id).str("status"));

		// Lets the next payment succeed, so the second tap finishes the pay screen with the
		// success toast.
		PayTask.payNextPayment();
		tap(pay, R.id.pay);
		s.waitFor(pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The result is delivered by hand with code 1, because the two screens are built
		// separately; the details screen then shows the serving status.
		shadowOf(details).receiveResult(pay.getIntent(), 1, null);
		s.waitText(details, R.id.statustv, "服务中（第一期）");

		// The designer's income lists one record built from the paid need: its title and the 2000
		// expect_fee seeded by chosenNeed, with tuomoney also showing 2000.
		in.logIn(designer);
		Activity income = start(IncomeActivity.class);
		ListView records = (ListView) income.findViewById(R.id.lv);
		s.waitFor(() -> records.getAdapter().getCount() == 1);
		// getView builds the row straight from the adapter, so its texts can be read without a
		// layout pass.
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("标志设计 2000元", text(row, R.id.title) + " " + text(row, R.id.content));
		assertEquals("2000", text(income, R.id.tuomoney));
	}

	@Test
	public void anOrderIsCommentedByBothSides() throws Exception {
		// Both accounts exist before the need is seeded; the client is logged in last, so the
		// client comments first.
		Rec designer = s.logIn("陈设计", true), client = s.logIn("张先生", false);
		String id = chosenNeed(client, designer, "8");
		NeedOrderDetailsActivity details = start(NeedOrderDetailsActivity.class, "id", id, "oral", "xiaobai");
		s.comment(details, R.id.yuetanrel, "待评价", "设计很用心，沟通顺畅");
		s.waitText(details, R.id.statustv, "已评价");
		// After the client's comment, takeservrel is expected to hold exactly one child.
		assertEquals(1, ((ViewGroup) details.findViewById(R.id.takeservrel)).getChildCount());

		in.logIn(designer);
		// The designer reopens the same need with oral set to mvp instead of xiaobai; after the
		// second comment the status reads as finished, while order_comments row 1 still holds the
		// client's words.
		details = start(NeedOrderDetailsActivity.class, "id", id, "oral", "mvp");
		s.comment(details, R.id.yuetanrel, "待评价", "需求清楚，付款及时");
		s.waitText(details, R.id.statustv, "结束");
		assertEquals("设计很用心，沟通顺畅", s.table("order_comments", "1").str("content"));
	}

	@Test
	public void aNeedInTwoInstalmentsAsksForBothDurationsAndIsCheckedStageByStage() throws Exception {
		Rec client = s.logIn("张先生", false);
		AddNeedActivity add = start(AddNeedActivity.class);
		type(add, R.id.title, "餐厅菜单设计");
		type(add, R.id.info, "中英双语菜单和桌卡");
		tap(add, R.id.relativeLayout10);
		spin(0);
		// nopush switches the need to two instalments, which stores installment 1, shows the
		// per-stage amount and requires a second duration.
		tap(add, R.id.nopush);
		// Typing "." and then "09000" leaves a fee of 9000: half of it gives the first-instalment
		// label 4500.0, and the store later holds 9000 without the leading zero.
		type(add, R.id.money, ".");
		type(add, R.id.money, "09000");
		assertEquals("第一期：¥4500.0", text(add, R.id.fenmoney01));
		tap(add, R.id.relativeLayout6);
		spin(10);
		tap(add, R.id.send);
		// With only the first duration chosen, sending is refused until the second one is set.
		assertEquals("第二工时不能为空", ShadowToast.getTextOfLatestToast());
		// each stage lasts a month at most
		tap(add, R.id.relativeLayout7);
		// Forty rows are asked for but 30 is stored as expect_end_time, while spin(10) above
		// stored 10 as expect_first_time.
		spin(40);
		tap(add, R.id.send);
		s.waitFor(add::isFinishing);
		// The new need is read straight from the store by its owner's id.
		Rec need = in.server.store.table("needs").find("uid", client.id());
		assertEquals("1|10|30|9000", need.str("installment") + "|" + need.str("expect_first_time") + "|"
				+ need.str("expect_end_time") + "|" + need.str("expect_fee"));

		// Sets mvpid and status "4" on the stored record itself, then logs the client back in,
		// since logIn left the designer in session.
		need.putAll(Rec.of("mvpid", s.logIn("陈设计", true).id(), "status", "4"));
		in.logIn(client);
		NeedOrderDetailsActivity details = start(NeedOrderDetailsActivity.class, "id", need.id(), "oral", "xiaobai");
		s.waitText(details, R.id.statustv, "待验收（第一期）");
		ListView stages = (ListView) details.findViewById(R.id.lvmon);
		// Two stage rows, each half of 9000, and only the first is shown as held.
		assertEquals(2, stages.getAdapter().getCount());
		assertEquals("第1期：4500.0元 已托管", stage(stages, 0));
		assertEquals("第2期：4500.0元 未托管", stage(stages, 1));
		// Accepting the first stage moves the need on to payment of the second instalment.
		tap(details, R.id.tongguo);
		s.waitText(details, R.id.statustv, "待付款（第二期）");
	}

	@Test
	public void aCancelledNeedLeavesTheHallForTheCancelledPage() throws Exception {
		// Seeded user 301 has two needs under way; row 1 is still waiting for a designer, and
		// deleting it finishes its page.
		in.logIn(s.table("users", "301"));
		ListView progress = myNeeds(MyXuQiuProgressFragment.class);
		s.waitFor(() -> progress.getAdapter().getCount() == 2);
		pick(progress, 1);
		NeedOrderActivity need = (NeedOrderActivity) follow((Activity) progress.getContext());
		s.waitText(need, R.id.opt, "等待MVP接稿");
		tap(need, R.id.del);
		s.waitFor(need::isFinishing);
		// The earlier progress list instance drops to one row, so it reloads after the page
		// finishes; a fresh my-needs screen then lists need 302 as cancelled, and the hall shows
		// one need.
		s.waitFor(() -> progress.getAdapter().getCount() == 1);
		ListView cancelled = myNeeds(MyXuQiuCancleFragment.class);
		s.waitFor(() -> cancelled.getAdapter().getCount() == 1);
		assertEquals("302", ((BuyOrderBean) cancelled.getAdapter().getItem(0)).getId());
		NeedHallActivity hall = start(NeedHallActivity.class);
		ListView lv = (ListView) hall.findViewById(R.id.lv);
		s.waitFor(() -> lv.getAdapter().getCount() == 1);
	}

	@SuppressWarnings("unchecked")
	private static String stage(ListView stages, int i) {
		Map<String, String> row = (Map<String, String>) stages.getAdapter().getItem(i);
		return row.get("money") + " " + row.get("status");
	}

	/** A need of the client for which the designer was chosen, at the status given. */
	private String chosenNeed(Rec client, Rec designer, String status) {
		// Adds the need row and returns the id the store gave it; catchers is an ArrayList copy
		// rather than the fixed-size list from Arrays.asList, so the stored list can grow.
		return in.server.store.table("needs").add(Rec.of("trade_no", "20240401000009", "uid", client.id(),
				"title", "标志设计", "content", "为新开的面包店设计标志", "type", "视觉设计", "city", "",
				"installment", "0", "expect_fee", "2000", "expect_first_time", "5", "expect_end_time", "",
				"order_date", "2024-04-01 09:00", "status", status, "del", "0", "catchers",
				new ArrayList<Object>(Arrays.asList(designer.id())), "mvpid", designer.id())).id();
	}

	/** A list page of the my-needs screen: needs under way or cancelled ones. */
	private ListView myNeeds(Class<? extends Fragment> page) {
		// Each call builds a new MainActivity and opens the my-needs screen from the personal tab.
		MyXuQiuYuYueActivity a = fromPersonalTab(R.id.myneed, MyXuQiuYuYueActivity.class);
		// The list pages are child fragments of the screen's top-level fragments, so both managers
		// are searched; p.getView() is available because setup() ran the screen to resumed.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			for (Fragment p : f.getChildFragmentManager().getFragments()) {
				if (page.isInstance(p)) {
					return (ListView) p.getView().findViewById(R.id.lv);
				}
			}
		}
		// No page of that class was found, so the test fails naming it.
		throw new AssertionError("no " + page.getSimpleName());
	}

	@Test
	public void aQuestionIsPublishedAndOneWithoutTitleRefused() throws Exception {
		Rec asker = s.logIn("张先生", false);
		PublishActActivity publish = start(PublishActActivity.class);
		// OK opens a choice dialog, and relativeLayout1 in it starts the ask screen.
		tap(publish, R.id.OK);
		tapDialog(R.id.relativeLayout1);
		Activity ask = follow(publish);
		type(ask, R.id.content, "网页在手机上字体太小，怎样按屏幕宽度缩放？");
		tap(ask, R.id.sendrel);
		// Content alone is refused with a toast, and the ask screen stays open.
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(ask.isFinishing());
		type(ask, R.id.title, "移动端字体适配");
		tap(ask, R.id.sendrel);
		s.waitFor(ask::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		Rec question = in.server.store.table("problems").find("user_id", asker.id());
		assertEquals("移动端字体适配", question.str("title"));
		assertEquals("网页在手机上字体太小，怎样按屏幕宽度缩放？", question.str("content"));
		// Only one problems row exists, so the refused send stored nothing.
		assertEquals(1, in.server.store.table("problems").all().size());
	}
}
