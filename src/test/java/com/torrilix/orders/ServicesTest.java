/*
 * Robolectric tests of the service and goods screens: publishing and changing a service, booking
 * it, buying goods, checking exchange codes, and walking a service order through its states.
 * Screens helpers drive the views, and answer() delivers results to screens started for a result.
 * The StandIn store is read to check what each screen sent. Each side's action is checked by
 * reopening the details screen as the other account, since each screen loads its status when
 * started; one step sets the status on the stored order directly.
 */
package com.torrilix.orders;

import static com.torrilix.orders.Screens.config;
import static com.torrilix.orders.Screens.follow;
import static com.torrilix.orders.Screens.fromPersonalTab;
import static com.torrilix.orders.Screens.panel;
import static com.torrilix.orders.Screens.pick;
import static com.torrilix.orders.Screens.spin;
import static com.torrilix.orders.Screens.start;
import static com.torrilix.orders.Screens.tap;
import static com.torrilix.orders.Screens.tapDialog;
import static com.torrilix.orders.Screens.text;
import static com.torrilix.orders.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.torrilix.activity.ChangeServicesActivity;
import com.torrilix.activity.ExchangeTicketActivity;
import com.torrilix.activity.MvpGoodsDetailsActivity;
import com.torrilix.activity.MyBuyGoodsCooksActivity;
import com.torrilix.activity.MyBuyGoodsCooksDetailsActivity;
import com.torrilix.activity.MyOrderByMvpActivity;
import com.torrilix.activity.PublishFuWuActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.YueTaActivity;
import com.torrilix.bean.BuyCooksBean;
import com.torrilix.bean.BuyOrderBean;
import com.torrilix.bean.Services;
import com.torrilix.fragment.MyOrderByMvpEveryFragment;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Rec;

/** Services: published, changed, booked and bought; exchange codes. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	@Rule
	public StandIn in = new StandIn();
	private final Screens s = new Screens(in);

	@Test
	public void aServiceIsPublishedChangedAndBooked() throws Exception {
		Rec designer = s.logIn("陈设计", true);
		// Opened with where set to main; the typed price "0600" is stored as 600.
		PublishFuWuActivity publish = start(PublishFuWuActivity.class, "where", "main");
		type(publish, R.id.title, "品牌标志设计一对一服务");
		type(publish, R.id.info, "从品牌定位出发设计标志，提供三套方案和两次修改");
		type(publish, R.id.money, "0600");
		tap(publish, R.id.typerel);
		// spin(0) takes the first item shown in each wheel, which the store later holds as
		// service_type 艺术留学 and holdtime 3-4小时.
		spin(0);
		tap(publish, R.id.timerel);
		spin(0);
		tap(publish, R.id.coverrel);
		// Choosing relativeLayout2 in the cover dialog starts a picker; the two answer calls reply
		// in turn to the two screens started, first with an image Uri and then with a 320x180
		// bitmap in the data extra.
		tapDialog(R.id.relativeLayout2);
		answer(publish, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
		answer(publish, Activity.RESULT_OK, new Intent().putExtra("data",
				Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888)));
		tap(publish, R.id.positionrel);
		// The position screen is answered with result code 1 and an id and city.
		answer(publish, 1, new Intent().putExtra("id", "1436").putExtra("city", "北京"));
		tap(publish, R.id.bottomrel);
		s.waitFor(publish::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Rec service = in.server.store.table("services").find("uid", designer.id());
		assertEquals("艺术留学 600", service.str("service_type") + " " + service.str("price"));
		// The stored cover starts with http, not the content Uri that was given.
		assertTrue(service.str("cover").startsWith("http"));

		// The designer's id is written to the mvpid config key before the change screen starts,
		// and its list then holds this one service.
		config("mvpid", designer.id());
		ChangeServicesActivity mine = start(ChangeServicesActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.fuwulv);
		s.waitFor(() -> list.getAdapter().getCount() == 1);
		pick(list, 0);
		Activity change = follow(mine);
		s.waitText(change, R.id.title, "品牌标志设计一对一服务");
		type(change, R.id.money, "680");
		tap(change, R.id.bottomrel);
		s.waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The list instance is reused, so this wait also covers its reload showing the new price;
		// holdtime stays as published.
		s.waitFor(() -> list.getAdapter().getCount() == 1
				&& "680".equals(((Services) list.getAdapter().getItem(0)).getPrice()));
		assertEquals("3-4小时", in.server.store.table("services").get(service.id()).str("holdtime"));

		s.logIn("张先生", false);
		// A client opens the service by id, and the booking screen shows the changed price.
		YueTaActivity book = start(YueTaActivity.class, "mvp_space_service", service.id());
		s.waitText(book, R.id.money, "¥680");
		tap(book, R.id.yuetrel);
		Activity order = follow(book);
		type(order, R.id.problem, "标志要体现手工面包");
		type(order, R.id.msg, "新开的面包店，预算有限");
		tap(order, R.id.yuetrel);
		s.waitFor(order::isFinishing);
		// The order screen finishes and starts the order's details, which await the designer;
		// service_orders row 1 names the designer as mvpid.
		s.waitText(follow(order), R.id.statustv, "待MVP确认");
		assertEquals(designer.id(), in.server.store.table("service_orders").get("1").str("mvpid"));

		// the designer finds it among all his orders
		in.logIn(designer);
		MyOrderByMvpActivity orders = fromPersonalTab(R.id.myorder, MyOrderByMvpActivity.class);
		assertEquals("订单管理", text(orders, R.id.title));
		// fivelin switches to the page of all orders; findFirst().get() throws if no
		// MyOrderByMvpEveryFragment was added.
		tap(orders, R.id.fivelin);
		ListView all = (ListView) orders.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MyOrderByMvpEveryFragment).findFirst().get().getView().findViewById(R.id.lv);
		s.waitFor(() -> all.getAdapter().getCount() == 1);
		assertEquals("品牌标志设计一对一服务", ((BuyOrderBean) all.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void goodsBoughtShowInMyPurchases() throws Exception {
		Rec client = s.logIn("张先生", false);
		MvpGoodsDetailsActivity goods = start(MvpGoodsDetailsActivity.class, "id", "301", "user_id", client.id());
		s.waitText(goods, R.id.title, "一对一作品集指导");
		tap(goods, R.id.yuetrel);
		Activity buy = follow(goods);
		s.waitText(buy, R.id.textView2, "一对一作品集指导");
		type(buy, R.id.info, "想申请伦敦的插画专业");
		tap(buy, R.id.postrel);
		// peekNextStartedActivity leaves the intent queued, so follow can still take it once it
		// appears.
		s.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		s.waitText(follow(buy), R.id.statustv, "待MVP确认");

		MyBuyGoodsCooksActivity mine = fromPersonalTab(R.id.mybuy, MyBuyGoodsCooksActivity.class);
		ListView lv = (ListView) mine.findViewById(R.id.lv);
		s.waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("一对一作品集指导", ((BuyCooksBean) lv.getAdapter().getItem(0)).getTitle());
		pick(lv, 0);
		Activity details = follow(mine);
		s.waitText(details, R.id.statustv, "待MVP确认");
		// The details screen shows the seeded goods' price of 500.
		assertEquals("￥500元", text(details, R.id.money));
	}

	@Test
	public void anExchangeCodeIsChecked() throws Exception {
		s.logIn("张先生", false);
		ExchangeTicketActivity ticket = fromPersonalTab(R.id.myticket, ExchangeTicketActivity.class);
		type(ticket, R.id.emailet, "RY0000XX");
		tap(ticket, R.id.posttv);
		// An unknown code leaves the screen open with the refusal toast.
		s.waitFor(() -> "兑换码不存在或已兑换".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ticket.isFinishing());
		type(ticket, R.id.emailet, "RY8K2M4Q");
		tap(ticket, R.id.posttv);
		s.waitFor(ticket::isFinishing);
		// A valid code finishes the screen with result code 2.
		assertEquals(2, shadowOf(ticket).getResultCode());

		s.logIn("李女士", false);
		// Clears the earlier identical toast, so the wait below can pass only on a new refusal,
		// which shows the used code is not redeemed twice.
		ShadowToast.reset();
		ExchangeTicketActivity again = fromPersonalTab(R.id.myticket, ExchangeTicketActivity.class);
		type(again, R.id.emailet, "RY8K2M4Q");
		tap(again, R.id.posttv);
		s.waitFor(() -> "兑换码不存在或已兑换".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aServiceOrderMovesThroughItsStatesByBothSidesActions() throws Exception {
		Rec designer = s.logIn("陈设计", true), client = s.logIn("张先生", false);
		// The order is seeded at status "0" with both sides set; the Rec returned is the one the
		// test later reads and writes.
		Rec order = in.server.store.table("service_orders").add(Rec.of("trade_no", "20240402000001", "service_id",
				"301", "uid", client.id(), "mvpid", designer.id(), "title", "一对一作品集指导", "price", "500",
				"type", "1", "ask_content", "作品集怎么排", "intro", "", "order_date", "2024-04-02 10:00", "status", "0"));
		in.logIn(designer);
		// Each step reopens the details screen as the acting side, with oral mvp or xiaobai, and
		// waits for the status text it loads.
		Activity serving = orderDetails(order, "mvp", "待您确认");
		tap(serving, R.id.tongguofw);
		s.waitText(serving, R.id.statustv, "待付款");

		in.logIn(client);
		Activity toPay = orderDetails(order, "xiaobai", "待付款");
		tap(panel(toPay, R.id.includerel));
		Activity pay = follow(toPay);
		PayTask.payNextPayment();
		tap(pay, R.id.pay);
		s.waitFor(pay::isFinishing);
		// The pay screen's result is delivered to the details screen by hand with code 1.
		shadowOf(toPay).receiveResult(pay.getIntent(), 1, null);
		s.waitText(toPay, R.id.statustv, "服务中");

		in.logIn(designer);
		serving = orderDetails(order, "mvp", "服务中");
		tap(panel(serving, R.id.includerel));
		s.waitText(serving, R.id.statustv, "待验收");

		in.logIn(client);
		// Refusing acceptance sets the stored status to "3"; the test then sets "4" itself and
		// reopens the screen to accept, comment and reach the finished status.
		tap(orderDetails(order, "xiaobai", "验收"), R.id.jujue);
		s.waitFor(() -> order.str("status").equals("3"));
		order.put("status", "4");
		Activity bought = orderDetails(order, "xiaobai", "验收");
		tap(bought, R.id.tongguo);
		s.comment(bought, R.id.includerel, "评价", "讲得很细");
		s.waitText(bought, R.id.statustv, "结束");
	}

	/** The order's details screen, once it shows the status given. */
	private Activity orderDetails(Rec order, String oral, String status) throws InterruptedException {
		// waitText compares whole strings, so the status must match the shown text exactly.
		Activity a = start(MyBuyGoodsCooksDetailsActivity.class, "id", order.id(), "oral", oral);
		s.waitText(a, R.id.statustv, status);
		return a;
	}

	/** Answers the screen that the activity started for a result. */
	private static void answer(Activity a, int resultCode, Intent data) {
		// Takes the intent started last off the queue and returns it with the code and data given,
		// as if that screen had finished.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), resultCode, data);
	}
}
