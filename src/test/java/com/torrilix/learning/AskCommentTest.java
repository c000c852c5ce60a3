/*
 * Drives an ask from the asks list through its detail to the comment screen, with a user logged in
 * and the StandIn rule's server answering the app's requests. The detail's title and comment count
 * come from the server. The posted comment is checked both in the detail's refreshed list and in
 * the server's comments table.
 */
package com.torrilix.learning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.AskDetailActivity;
import com.torrilix.activity.AskNewsActivity;
import com.torrilix.activity.CommentActivity;
import com.torrilix.activity.R;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountRoutes;
import standin.Rec;

/** An ask (news article) is opened from the asks list and takes a comment. */
@RunWith(RobolectricTestRunner.class)
public class AskCommentTest {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void askDetailTakesAComment() throws InterruptedException {
		Rec user = AccountRoutes.newUser(standIn.server.store, "13800000403", "pw403");
		user.put("name", "周设计");
		// The user is logged in before any activity is built, because the comment ends up stored
		// under this user's id, which is checked at the end.
		standIn.logIn(user);
		// the home tab's 请教 entry opens the list with no extras
		AskNewsActivity asks = Robolectric.buildActivity(AskNewsActivity.class, new Intent()).setup().get();
		ListView asklv = (ListView) asks.findViewById(R.id.asklv);
		// The list fills asynchronously, so the click waits for at least one row; row 0 is the ask
		// whose title is asserted below.
		standIn.waitFor(() -> asklv.getAdapter().getCount() > 0);
		asklv.performItemClick(null, 0, 0);
		AskDetailActivity detail = Robolectric.buildActivity(AskDetailActivity.class,
				shadowOf(asks).getNextStartedActivity()).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.title);
		TextView count = (TextView) detail.findViewById(R.id.pingnumtv);
		// Both texts fill only once the detail's request has answered, so an empty title or count
		// means the detail is not ready yet.
		standIn.waitFor(() -> title.length() > 0 && count.length() > 0);
		assertEquals("设计师如何给作品集排版", title.getText().toString());
		assertEquals("评论（0）", count.getText().toString());

		detail.findViewById(R.id.prel).performClick();
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		((EditText) comment.findViewById(R.id.pedit)).setText("排版的建议很实用");
		comment.findViewById(R.id.sendmsg).performClick();
		// the comment screen's broadcast makes the detail reload its comments
		standIn.waitFor(() -> count.getText().toString().equals("评论（1）"));
		assertEquals(1, ((ListView) detail.findViewById(R.id.pinglv)).getAdapter().getCount());
		// The stored row is looked up by pid 440, and its user_id and type show what the comment
		// screen sent.
		Rec stored = standIn.server.store.table("comments").where("pid", "440").get(0);
		assertEquals(user.id(), stored.str("user_id"));
		assertEquals("3", stored.str("type"));
	}
}
