/*
 * Drives the wallet screens from the personal tab. MyGoldActivity shows the balance and leads both
 * to card management and to withdrawal. A withdrawal passes through TakeMoneyActivity and an SMS
 * code page before TakeMoneySuccessActivity. gold() and withdraw() walk the shared first steps,
 * and submitCode() asks for the code and types the one the store kept for the phone number.
 * Results come back from the server, so checks after a request wait through standIn.waitFor.
 */
package com.torrilix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.torrilix.activity.AddBankActivity;
import com.torrilix.activity.BankManageActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MyGoldActivity;
import com.torrilix.activity.PostMoneyCodeActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.TakeMoneyActivity;
import com.torrilix.activity.TakeMoneySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The wallet: bank cards and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends PersonalFlow {

	@Test
	public void bankCardIsAddedAndListedBadNumberRefused() throws Exception {
		newUser();
		// A new user's wallet is expected to start at 0元, and gold() waits to see that before
		// going on.
		MyGoldActivity gold = gold("0元");
		click(gold, R.id.rel03);
		BankManageActivity manage = next(gold, BankManageActivity.class);
		click(manage, R.id.addrel);
		AddBankActivity add = next(manage, AddBankActivity.class);
		type(add, R.id.editText1, "周游");
		type(add, R.id.editText2, "6222020200112345677");
		click(add, R.id.takemoey);
		// This refusal is asserted right after the click, with no wait, so it comes from the page
		// itself before any request. The next number differs only in its last digit and is taken.
		assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
		type(add, R.id.editText2, "6222020200112345679");
		click(add, R.id.takemoey);
		standIn.waitFor(add::isFinishing);
		// AddBankActivity hands its card back as an activity result, which Robolectric does not
		// deliver by itself. The result is therefore given to BankManageActivity along with the
		// intent it was started for.
		shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent,
				shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		standIn.waitFor(() -> rows(manage, R.id.lv) == 1);
		// The bank name is typed nowhere; it is expected to come from the card number.
		assertEquals("工商银行", text(row(manage, R.id.lv, 0), R.id.bankname));
		assertEquals("6222020200112345679", text(row(manage, R.id.lv, 0), R.id.cardnum));
	}

	@Test
	public void withdrawalWithTheCodeLowersTheBalance() throws Exception {
		seeker();
		// The seeker's balance is 1100元 before the withdrawal.
		MyGoldActivity gold = gold("1100元");
		ActivityController<PostMoneyCodeActivity> code = withdraw(gold, "300");
		submitCode(code.get());
		standIn.waitFor(code.get()::isFinishing);
		// Once the server has taken the code, the code page finishes and starts
		// TakeMoneySuccessActivity.
		next(code.get(), TakeMoneySuccessActivity.class);
		code.destroy();
		// 1100元 less the 300 withdrawn leaves 800元.
		standIn.waitFor(() -> text(gold.getWindow().getDecorView(), R.id.money).equals("800元"));
	}

	@Test
	public void withdrawalBeyondTheBalanceFails() throws Exception {
		seeker();
		MyGoldActivity gold = gold("1100元");
		// 2000 is more than the 1100元 balance, so the withdrawal must fail after the code is
		// given.
		PostMoneyCodeActivity code = withdraw(gold, "2000").get();
		submitCode(code);
		standIn.waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));
		// No success page may start after a failure.
		assertNull(shadowOf(code).getNextStartedActivity());
		// The count is expected to stay at 2, so the refused withdrawal must leave no money
		// record.
		assertEquals(2, store().table("money_records").all().size());
	}

	@Test
	public void withdrawalNeedsABankCard() throws Exception {
		newUser();
		MyGoldActivity gold = gold("0元");
		// Without a bound card the wallet refuses at once: the toast needs no wait, and no page is
		// started.
		click(gold, R.id.tixianrel);
		assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gold).getNextStartedActivity());
	}

	/** Has the code sent to the phone and types it in, as the stand-in keeps it. */
	private void submitCode(PostMoneyCodeActivity code) throws Exception {
		click(code, R.id.send);
		// the SMS has come once the screen holds the code that the stand-in sent
		standIn.waitFor(() -> !"".equals(ReflectionHelpers.getField(code, "code")));
		// The code is read from the store under 13900000500, the phone it was sent to.
		type(code, R.id.editText1, store().code("13900000500"));
		click(code, R.id.submit);
	}

	/** The wallet, from the personal tab, once it shows the balance. */
	private MyGoldActivity gold(String balance) throws Exception {
		MainActivity main = tab();
		click(main, R.id.gold);
		MyGoldActivity gold = next(main, MyGoldActivity.class);
		// Waiting for the exact text also makes sure the balance has arrived before anything is
		// clicked.
		standIn.waitFor(() -> text(gold.getWindow().getDecorView(), R.id.money).equals(balance));
		return gold;
	}

	/** Asks for a withdrawal of the amount to the first card; the code page it opens, set up. */
	private ActivityController<PostMoneyCodeActivity> withdraw(MyGoldActivity gold, String amount) throws Exception {
		click(gold, R.id.tixianrel);
		TakeMoneyActivity take = next(gold, TakeMoneyActivity.class);
		// The name 林晓 on the page marks its data as loaded; the amount is typed only after that.
		standIn.waitFor(() -> text(take.getWindow().getDecorView(), R.id.name).equals("林晓"));
		type(take, R.id.editText1, amount);
		click(take, R.id.takemoey);
		// The code page comes back as a controller and is set up here, so a caller can still
		// destroy it later.
		return started(take, PostMoneyCodeActivity.class).setup();
	}
}
