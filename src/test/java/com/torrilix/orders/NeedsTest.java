package com.torrilix.orders;

import static com.torrilix.orders.Screens.follow;
import static com.torrilix.orders.Screens.pick;
import static com.torrilix.orders.Screens.tapDialog;
import static com.torrilix.orders.Screens.text;
import static com.torrilix.orders.Screens.spin;
import static com.torrilix.orders.Screens.start;
import static com.torrilix.orders.Screens.tap;
import static com.torrilix.orders.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torrilix.activity.AddNeedActivity;
import com.torrilix.activity.MyXuQiuYuYueActivity;
import com.torrilix.activity.NeedHallActivity;
import com.torrilix.activity.NeedOrderActivity;
import com.torrilix.activity.NeedOrderDetailsActivity;
import com.torrilix.activity.R;
import com.torrilix.bean.BuyOrderBean;
import com.torrilix.bean.NeedHallBean;
import com.torrilix.fragment.MyXuQiuProgressFragment;
import com.torrilix.testing.StandIn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Rec;

/** Needs: published from the hall, grabbed by a designer, a designer chosen, paid, commented. */
@RunWith(RobolectricTestRunner.class)
public class NeedsTest {
	@Rule
	public StandIn in = new StandIn();
	private final Screens s = new Screens(in);

	@Test
	public void needIsPublishedAndShowsInTheHallAndInMyNeeds() throws Exception {
		s.logIn("张先生", false);
		NeedHallActivity hall = start(NeedHallActivity.class);
		ListView lv = (ListView) hall.findViewById(R.id.lv);
		s.waitFor(() -> lv.getAdapter().getCount() == 2);
		tap(hall, R.id.addrel);
		AddNeedActivity add = (AddNeedActivity) follow(hall);
		type(add, R.id.info, "三居室的整体装修设计");
		type(add, R.id.money, "8000");
		tap(add, R.id.send);
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.title, "新房装修设计");
		tap(add, R.id.relativeLayout10);
		spin(0);
		tap(add, R.id.relativeLayout6);
		spin(20);
		tap(add, R.id.send);
		s.waitFor(add::isFinishing);
		assertEquals("需求已发布，等待审核", ShadowToast.getTextOfLatestToast());
		s.waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("新房装修设计", ((NeedHallBean) lv.getAdapter().getItem(2)).getTitle());

		ListView progress = myNeeds();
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
		pick(lv, 1);
		NeedOrderActivity need = (NeedOrderActivity) follow(hall);
		s.waitText(need, R.id.opt, "立即预约");
		tap(need, R.id.botrel);
		tapDialog(R.id.textView4);
		s.waitText(need, R.id.opt, "您已接稿");

		in.logIn(s.table("users", "301"));
		ListView progress = myNeeds();
		s.waitFor(() -> progress.getAdapter().getCount() == 2);
		pick(progress, 1);
		NeedOrderActivity mine = (NeedOrderActivity) follow((Activity) progress.getContext());
		s.waitText(mine, R.id.opt, "立即选TA");
		pick((ListView) mine.findViewById(R.id.lv), 0);
		tap(mine, R.id.botrel);
		tapDialog(R.id.textView4);
		s.waitFor(mine::isFinishing);
		Activity details = follow(mine);
		s.waitText(details, R.id.statustv, "待付款（第一期）");
		assertEquals("陈设计", text(details, R.id.mname));
	}

	@Test
	public void payingLeavesTheNeedUnpaidWithThePaymentStandInsAnswer() throws Exception {
		Rec designer = s.logIn("陈设计", true);
		String id = chosenNeed(s.logIn("张先生", false), designer, "2");
		Activity details = start(NeedOrderDetailsActivity.class, "id", id, "oral", "xiaobai");
		s.waitText(details, R.id.statustv, "待付款（第一期）");
		tap(panel(details, R.id.yuetanrel));
		Activity pay = follow(details);
		tap(pay, R.id.pay);
		s.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(id, s.table("pay_orders", "1").str("param"));
		assertEquals("2", s.table("needs", id).str("status"));
	}

	@Test
	public void anOrderIsCommentedByBothSides() throws Exception {
		Rec designer = s.logIn("陈设计", true), client = s.logIn("张先生", false);
		String id = chosenNeed(client, designer, "8");
		NeedOrderDetailsActivity details = start(NeedOrderDetailsActivity.class, "id", id, "oral", "xiaobai");
		comment(details, "待评价", "设计很用心，沟通顺畅");
		s.waitText(details, R.id.statustv, "已评价");
		assertEquals(1, ((ViewGroup) details.findViewById(R.id.takeservrel)).getChildCount());

		in.logIn(designer);
		details = start(NeedOrderDetailsActivity.class, "id", id, "oral", "mvp");
		comment(details, "待评价", "需求清楚，付款及时");
		s.waitText(details, R.id.statustv, "结束");
		assertEquals("设计很用心，沟通顺畅", s.table("order_comments", "1").str("content"));
	}

	/** Comments the order from its details screen and hands the comment screen's answer back. */
	private void comment(Activity details, String status, String words) throws Exception {
		s.waitText(details, R.id.statustv, status);
		tap(panel(details, R.id.yuetanrel));
		Activity pingLun = follow(details);
		type(pingLun, R.id.pedit, words);
		tap(pingLun, R.id.sendmsg);
		s.waitFor(pingLun::isFinishing);
		assertEquals(2, shadowOf(pingLun).getResultCode());
		shadowOf(details).receiveResult(pingLun.getIntent(), 2, null);
	}

	/** A need of the client for which the designer was chosen, at the status given. */
	private String chosenNeed(Rec client, Rec designer, String status) {
		return in.server.store.table("needs").add(Rec.of("trade_no", "20240401000009", "uid", client.id(),
				"title", "标志设计", "content", "为新开的面包店设计标志", "type", "视觉设计", "city", "",
				"installment", "0", "expect_fee", "2000", "expect_first_time", "5", "expect_end_time", "",
				"order_date", "2024-04-01 09:00", "status", status, "del", "0", "catchers",
				new ArrayList<Object>(Arrays.asList(designer.id())), "mvpid", designer.id())).id();
	}

	private static View panel(Activity a, int container) {
		return ((ViewGroup) a.findViewById(container)).getChildAt(0);
	}

	/** The client's needs under way: the first page of the my-needs screen. */
	private ListView myNeeds() {
		MyXuQiuYuYueActivity a = start(MyXuQiuYuYueActivity.class);
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			for (Fragment p : f.getChildFragmentManager().getFragments()) {
				if (p instanceof MyXuQiuProgressFragment) {
					return (ListView) p.getView().findViewById(R.id.lv);
				}
			}
		}
		throw new AssertionError("no page of needs under way");
	}
}
