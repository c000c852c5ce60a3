/*
 * Robolectric tests of the personal tab that build on PersonalFlow's helpers and the `standIn`
 * server. Each test sets up a user with seeker() and opens the tab with tab(). From there it walks
 * screen to screen with next(activity, class) and checks both the rows shown and the rows stored
 * in the store's tables.
 */
package com.torrilix.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torrilix.activity.CommentActivity;
import com.torrilix.activity.CommentAndZanActivity;
import com.torrilix.activity.ComplaintActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MessageCenterActivity;
import com.torrilix.activity.MessageCenterSystemActivity;
import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.activity.MyOpenRySearchActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.RenYiSearchActivity;
import com.torrilix.activity.SettingActivity;
import com.torrilix.fragment.CommentsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Rec;

/**
 * The personal tab: the user's name, messages, comments on the user's works, hiding the resume from a company,
 * complaints, sending a resume to an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest extends PersonalFlow {

	@Test
	public void tabShowsLoggedInUsersName() {
		seeker();
		MainActivity main = tab();
		// The name shown is that of the user seeker() set up.
		assertEquals("林晓", text(main.getWindow().getDecorView(), R.id.myhandlogin));
	}

	@Test
	public void systemMessageShows() throws Exception {
		seeker();
		MainActivity main = tab();
		click(main, R.id.infor);
		MessageCenterActivity center = next(main, MessageCenterActivity.class);
		click(center, R.id.msgrel01);
		MessageCenterSystemActivity sys = next(center, MessageCenterSystemActivity.class);
		// The system list is awaited until it holds two messages; the first one's content is
		// checked.
		standIn.waitFor(() -> rows(sys, R.id.lv) == 2);
		assertEquals("平台将于本周六凌晨两点至四点停机维护，期间暂停提现。", text(row(sys, R.id.lv, 0), R.id.content));
	}

	@Test
	public void aCommentOnAWorkShowsInItsOwnersCommentList() throws Exception {
		seeker();
		MvpDetailsImageInfoActivity work = Robolectric.buildActivity(MvpDetailsImageInfoActivity.class,
				new Intent().putExtra("pid", "212")).setup().get();
		click(work, R.id.prel);
		CommentActivity comment = next(work, CommentActivity.class);
		type(comment, R.id.pedit, "老街的颜色画得真好");
		click(comment, R.id.sendmsg);
		// The comment is stored under the work's pid before the session is switched.
		standIn.waitFor(() -> store().table("comments").where("pid", "212").size() == 1);

		// The session moves to user 203, who by the assertions below owns work 212 and sees the
		// comment.
		standIn.logIn(store().table("users").get("203"));
		MainActivity main = tab();
		click(main, R.id.infor);
		MessageCenterActivity center = next(main, MessageCenterActivity.class);
		click(center, R.id.msgrel03);
		CommentAndZanActivity lists = next(center, CommentAndZanActivity.class);
		ListView comments = (ListView) lists.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof CommentsFragment).findFirst().get().getView().findViewById(R.id.lv);
		standIn.waitFor(() -> comments.getAdapter().getCount() == 1);
		View row = comments.getAdapter().getView(0, null, comments);
		// The title names the commenter, the user seeker() set up.
		assertEquals("林晓评论了你的作品", text(row, R.id.title));
		assertEquals("老街的颜色画得真好", text(row, R.id.content));
		comments.performItemClick(row, 0, 0);
		// Tapping the comment opens the commented work again, carrying pid 212.
		assertEquals("212", next(lists, MvpDetailsImageInfoActivity.class).getIntent().getStringExtra("pid"));
	}

	@Test
	public void hiddenCompanyNoLongerFindsTheResume() throws Exception {
		seeker();
		MainActivity main = tab();
		click(main, R.id.myins);
		RenYiSearchActivity search = next(main, RenYiSearchActivity.class);
		// Before anything is hidden, two entries are listed.
		standIn.waitFor(() -> rows(search, R.id.searchlv) == 2);
		click(search, R.id.openrensearch);
		MyOpenRySearchActivity hide = next(search, MyOpenRySearchActivity.class);
		click(hide, R.id.addemailrel);
		((EditText) dialog().findViewById(R.id.emailet)).setText("@mingshi.example");
		dialog().findViewById(R.id.tvdel).performClick();
		standIn.waitFor(() -> rows(hide, R.id.emaillv) == 1);
		assertEquals("@mingshi.example", text(row(hide, R.id.emaillv, 0), R.id.email));

		// The search is opened anew from the tab so that it loads again after the change.
		click(main, R.id.myins);
		RenYiSearchActivity again = next(main, RenYiSearchActivity.class);
		standIn.waitFor(() -> rows(again, R.id.searchlv) == 1);
		// Only 联创设计有限公司 still finds the resume once the domain is hidden.
		assertEquals("联创设计有限公司", text(row(again, R.id.searchlv, 0), R.id.company));
	}

	@Test
	public void complaintIsStored() throws Exception {
		Rec u = seeker();
		MainActivity main = tab();
		click(main, R.id.imageset);
		SettingActivity setting = next(main, SettingActivity.class);
		click(setting, R.id.myadv);
		ComplaintActivity complaint = next(setting, ComplaintActivity.class);
		type(complaint, R.id.editText1, "设计师迟迟不交稿");
		click(complaint, R.id.sendmsg);
		standIn.waitFor(() -> !store().table("complaints").all().isEmpty());
		Rec c = store().table("complaints").all().get(0);
		// The complaint is stored under the sending user's id with the typed text.
		assertEquals(u.id(), c.str("user_id"));
		assertEquals("设计师迟迟不交稿", c.str("content"));
		standIn.waitFor(() -> "亲~，投诉成功，".equals(ShadowToast.getTextOfLatestToast()));

		// With the server stopped, the same send must end in the failure toast.
		standIn.server.stop();
		click(complaint, R.id.sendmsg);
		standIn.waitFor(() -> "投诉失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aResumeSentToAnInvitationStaysSentAndARefusedOneIsNotShownAsSent() throws Exception {
		Rec u = seeker();
		MainActivity main = tab();
		click(main, R.id.myins);
		RenYiSearchActivity search = next(main, RenYiSearchActivity.class);
		standIn.waitFor(() -> rows(search, R.id.searchlv) == 2);
		View first = row(search, R.id.searchlv, 0);
		first.findViewById(R.id.toujirel).performClick();
		// The label on the row's own view changes once the reply came.
		standIn.waitFor(() -> text(first, R.id.toudi).equals("已发送简历"));
		// A newly bound row 0 shows the delivered status too, so the state comes from the data.
		assertEquals("已投递", text(row(search, R.id.searchlv, 0), R.id.dstatu));
		assertEquals(1, store().table("deliveries").where("user_id", u.id()).size());

		// With invitation 501 removed from the store, the second row's send is expected to leave
		// it unsent.
		store().table("invitations").remove("501");
		View second = row(search, R.id.searchlv, 1);
		second.findViewById(R.id.toujirel).performClick();
		standIn.waitFor(() -> text(second, R.id.toudi).equals("发送简历"));
		// The second row, bound again, still shows 未投递.
		assertEquals("未投递", text(row(search, R.id.searchlv, 1), R.id.dstatu));
	}
}
