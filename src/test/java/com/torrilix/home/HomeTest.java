/*
 * Robolectric tests drive the main window and the screens it starts, and read the standIn server's
 * store to seed rows and to work out the expected counts and ids. A test first calls logIn, which
 * stores and logs in a user, then main, which builds the window and waits for its home tab to
 * load. Robolectric only records the activities a screen starts, so next checks the class of the
 * recorded intent and open builds that activity from it. clickItem and idle run the main looper,
 * so the work that a click posts is done before the asserts run.
 */
package com.torrilix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.AddNeedActivity;
import com.torrilix.activity.ConversationActivity;
import com.torrilix.activity.FindDetailActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MvpDetailsActivity;
import com.torrilix.activity.MyAddPitureActivity;
import com.torrilix.activity.PublishFuWuActivity;
import com.torrilix.activity.PutIdeaCollectActivity;
import com.torrilix.activity.PutIdeaNewActivity;
import com.torrilix.activity.PutIdeaNewDetailsActivity;
import com.torrilix.activity.PutIdeaNewLibraryActivity;
import com.torrilix.activity.PutIdeaNewLibraryListActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.SpecialServiceActActivity;
import com.torrilix.activity.SpecialServiceActivity;
import com.torrilix.activity.SpecialTopicActivity;
import com.torrilix.activity.YueTaActivity;
import com.torrilix.fragment.MvpFragment;
import com.torrilix.fragment.NewHomePageFragment;
import com.torrilix.fragment.PersonalFragment;
import com.torrilix.fragment.StudyVideoFragment;
import com.torrilix.testing.StandIn;

import java.util.List;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/** The main window, the home tab, ideas, specials and chat, after log-in, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * JUnit applies this rule around each test. The tests reach the server's store through it and
	 * poll asynchronous loads with waitFor.
	 */
	@Rule
	public StandIn standIn = new StandIn();
	/**
	 * Read only by logIn. JUnit makes a new instance for each test, so this is false unless a test
	 * sets it. False means every log-in marks the reminder as already seen.
	 */
	private boolean firstStart;

	@Test
	public void mainWindowSwitchesTabs() throws Exception {
		// main ignores its argument. Passing logIn's result makes sure the user is logged in
		// before the window is built.
		MainActivity main = main(logIn("0"));
		// The tab buttons are looked up from the bar, the parent of the first tab, rather than
		// from the whole window.
		View bar = (View) main.findViewById(R.id.mvprel).getParent();
		// tabs and shown are parallel arrays: clicking tabs[i] must make an instance of shown[i]
		// visible.
		int[] tabs = { R.id.mvprel, R.id.tworel, R.id.forrel, R.id.onerel };
		Class<?>[] shown = { MvpFragment.class, StudyVideoFragment.class, PersonalFragment.class, NewHomePageFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			bar.findViewById(tabs[i]).performClick();
			// Runs the posted work so that the fragment transaction for the tab has been
			// committed.
			idle();
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				// isInstance is compared with isVisible, so the test fails if the chosen tab's
				// fragment is hidden or if any other fragment is still visible.
				assertEquals(f.toString(), shown[i].isInstance(f), f.isVisible());
			}
		}
		// turned on the designers' tab, the window comes back on its home tab with one copy of each tab it had
		ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
		turned.get().findViewById(R.id.mvprel).performClick();
		idle();
		// Destroys and re-creates the activity the way a configuration change does, so the
		// fragment manager restores its saved fragments.
		turned.recreate();
		idle();
		List<Fragment> kept = turned.get().getSupportFragmentManager().getFragments();
		// Two fragments means the designers' tab plus the home tab. The re-created window did not
		// add a second home fragment on top of the restored one.
		assertEquals(2, kept.size());
		for (Fragment f : kept) {
			assertEquals(f.toString(), f instanceof NewHomePageFragment, f.isVisible());
		}
	}

	@Test
	public void homeTabShowsBannersAndHotDesigners() throws Exception {
		// These two designers have 3 and 5 followers, which fixes their order in the hot list.
		String first = designer("林设计", 3), second = designer("周设计", 5);
		MainActivity main = main(logIn("0"));
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_points);
		// Each banner whose channeltype is "1" gets one dot. At least two dots means the banner
		// pager really has several pages.
		assertEquals(standIn.server.store.table("banners").where("channeltype", "1").size(), dots.getChildCount());
		assertTrue(dots.getChildCount() >= 2);
		AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.mvppeo);
		assertTrue(hot.getCount() >= 2);
		// the most followed first
		clickItem(hot, 0);
		// Row 0 is the designer with 5 followers and row 1 the one with 3. The click sends the
		// designer's id as "mvpid".
		assertEquals(second, next(main, MvpDetailsActivity.class).getExtras().getString("mvpid"));
		clickItem(hot, 1);
		assertEquals(first, next(main, MvpDetailsActivity.class).getExtras().getString("mvpid"));
		// the first banner is a special topic
		ViewPager banners = (ViewPager) main.findViewById(R.id.viewpager);
		// Child 0 of the pager is the first banner page.
		banners.getChildAt(0).performClick();
		Intent topic = next(main, SpecialTopicActivity.class);
		assertEquals("http://www.topic.example/spring", topic.getExtras().getString("url"));
		// Building the topic screen from the intent it received checks that the screen starts with
		// that url extra.
		Robolectric.buildActivity(SpecialTopicActivity.class, topic).setup();
	}

	@Test
	public void ideaOpensAndIsCollected() throws Exception {
		MainActivity main = main(logIn("0"));
		main.findViewById(R.id.rel02).performClick();
		PutIdeaNewActivity ideas = open(main, PutIdeaNewActivity.class);
		ViewPager cards = (ViewPager) ideas.findViewById(R.id.container);
		// The cards load from the server after the screen is built, so the test polls until the
		// pager has an adapter.
		standIn.waitFor(() -> cards.getAdapter() != null);
		// The first stored idea is expected to be the first card.
		Rec idea = standIn.server.store.table("ideas").all().get(0);
		assertEquals(idea.str("title"), ((TextView) cards.getChildAt(0).findViewById(R.id.title)).getText().toString());
		cards.getChildAt(0).performClick();
		PutIdeaNewDetailsActivity details = open(ideas, PutIdeaNewDetailsActivity.class);
		TextView title = (TextView) details.findViewById(R.id.title);
		standIn.waitFor(() -> title.getText().length() > 0);
		assertEquals(idea.str("title"), title.getText().toString());
		details.findViewById(R.id.relativeLayout1).performClick();
		// The collect request is answered asynchronously, and its only visible result is a toast.
		standIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

		// The test goes back to the ideas screen, which stays built, to open the collection list.
		ideas.findViewById(R.id.colrel).performClick();
		PutIdeaCollectActivity collected = open(ideas, PutIdeaCollectActivity.class);
		ListView list = (ListView) collected.findViewById(R.id.lv);
		standIn.waitFor(() -> list.getAdapter().getCount() > 0);
		// Exactly one row: the idea collected just above.
		assertEquals(1, list.getAdapter().getCount());
		clickItem(list, 0);
		// Tapping a collected row opens the details for the same idea id.
		assertEquals(idea.id(), next(collected, PutIdeaNewDetailsActivity.class).getExtras().getString("id"));
	}

	@Test
	public void ideasLibraryListsTypesAndTheirIdeas() throws Exception {
		MainActivity main = main(logIn("0"));
		main.findViewById(R.id.rel02).performClick();
		PutIdeaNewActivity ideas = open(main, PutIdeaNewActivity.class);
		ideas.findViewById(R.id.buyidearel).performClick();
		PutIdeaNewLibraryActivity library = open(ideas, PutIdeaNewLibraryActivity.class);
		ListView types = (ListView) library.findViewById(R.id.lv);
		standIn.waitFor(() -> types.getAdapter() != null);
		// The library lists one row for each stored idea type.
		assertEquals(standIn.server.store.table("idea_types").all().size(), types.getAdapter().getCount());
		clickItem(types, 0);
		PutIdeaNewLibraryListActivity ofType = open(library, PutIdeaNewLibraryListActivity.class);
		String type = standIn.server.store.table("idea_types").all().get(0).str("title");
		// The list screen shows the title of the type that was tapped.
		assertEquals(type, ((TextView) ofType.findViewById(R.id.type)).getText().toString());
		ListView list = (ListView) ofType.findViewById(R.id.lv);
		standIn.waitFor(() -> list.getAdapter().getCount() > 0);
		// The ideas listed are the stored ideas whose type equals that title.
		assertEquals(standIn.server.store.table("ideas").where("type", type).size(), list.getAdapter().getCount());
	}

	@Test
	public void collectingTwiceTakesItBack() throws Exception {
		// The details screen is opened directly with the second stored idea's id, without going
		// through the cards.
		Rec idea = standIn.server.store.table("ideas").all().get(1);
		logIn("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PutIdeaNewDetailsActivity.class).putExtra("id", idea.id());
		PutIdeaNewDetailsActivity details = Robolectric.buildActivity(PutIdeaNewDetailsActivity.class, intent).setup().get();
		TextView title = (TextView) details.findViewById(R.id.title);
		standIn.waitFor(() -> title.getText().length() > 0);
		// The first click collects and the second takes the collection back. Each click gets its
		// own expected toast.
		for (String toast : new String[] { "收藏成功！", "取消收藏成功！" }) {
			// Clearing the last toast first makes the wait below react only to this click's toast.
			ShadowToast.reset();
			details.findViewById(R.id.relativeLayout1).performClick();
			standIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		// After the pair of clicks no relation row is left, so the take-back deletes the row that
		// the collect added.
		assertTrue(standIn.server.store.table("relations").all().isEmpty());
	}

	@Test
	public void specialServiceOpens() throws Exception {
		String mvp = designer("吴设计", 0);
		// This designer gets two services, priced 1 and 5000, and the list below is expected to
		// show only one of them.
		standIn.server.store.table("services").add(Rec.of("uid", mvp, "title", "一元作品集点评", "price", "1", "nums", "0"));
		standIn.server.store.table("services").add(Rec.of("uid", mvp, "title", "品牌全案", "price", "5000", "nums", "2"));
		MainActivity main = main(logIn("0"));
		main.findViewById(R.id.onerel).performClick();
		SpecialServiceActActivity act = open(main, SpecialServiceActActivity.class);
		assertEquals("1元留学", ((TextView) act.findViewById(R.id.pricenum)).getText().toString());
		ListView list = (ListView) act.findViewById(R.id.fuwulv);
		standIn.waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		clickItem(list, 0);
		Intent yueTa = next(act, YueTaActivity.class);
		// The booking screen is told where it was opened from, and its "mvp_space_service" extra
		// must be the id of a stored service.
		assertEquals("space", yueTa.getExtras().getString("where"));
		assertNotNull(standIn.server.store.table("services").get(yueTa.getExtras().getString("mvp_space_service")));
	}

	@Test
	public void chatOpensConversation() throws Exception {
		logIn("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindDetailActivity.class).putExtra("id", "1");
		FindDetailActivity find = Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get();
		find.findViewById(R.id.service).performClick();
		// The chat intent is resolved through the package manager, so the check holds whether the
		// intent names the class or is matched by an intent filter.
		Intent chat = shadowOf(find).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(chat, 0).activityInfo.name);
		ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
		assertEquals("示例公司客服", ((TextView) conversation.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void plusMenuOpensNeedOrDesignerScreens() throws Exception {
		// A client (is_mvp "0") goes straight to the need screen from the plus button, with no
		// menu.
		MainActivity client = main(logIn("0"));
		client.findViewById(R.id.addrel).performClick();
		next(client, AddNeedActivity.class);

		MainActivity designer = main(logIn("1"));
		designer.findViewById(R.id.addrel).performClick();
		// A designer (is_mvp "1") gets a menu dialog instead.
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.addzuopinrel).performClick();
		// Choosing an entry closes the menu before the next screen starts.
		assertFalse(menu.isShowing());
		next(designer, MyAddPitureActivity.class);
		designer.findViewById(R.id.addrel).performClick();
		// The second press is expected to show the same dialog object again, because the click
		// goes through the earlier reference.
		menu.findViewById(R.id.addfuwurel).performClick();
		assertEquals("main", next(designer, PublishFuWuActivity.class).getExtras().getString("where"));
	}

	@Test
	public void newUserIsRemindedOnceToPublishANeed() throws Exception {
		// Left true, so logIn does not mark the reminder as seen and the app's own first-start
		// check decides.
		firstStart = true;
		MainActivity main = main(logIn("0"));
		Dialog remind = ShadowDialog.getLatestDialog();
		assertTrue(remind.isShowing());
		remind.findViewById(R.id.imageremind).performClick();
		assertFalse(remind.isShowing());
		next(main, AddNeedActivity.class);
		main(logIn("0"));
		// No new dialog was created on the second log-in. The window itself recorded that the
		// reminder was shown, even though firstStart is still true.
		assertEquals(remind, ShadowDialog.getLatestDialog());
	}

	@Test
	public void organizationKeepsSixDistinctSpecials() throws Exception {
		// The organization is a user with is_mvp "1".
		Rec org = logIn("1");
		// The screen starts from an empty JSON object, so the organization begins with no
		// specials.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialServiceActivity.class).putExtra("jsonStr", "{}");
		SpecialServiceActivity specials = Robolectric.buildActivity(SpecialServiceActivity.class, intent).setup().get();
		ListView list = (ListView) specials.findViewById(R.id.lv);
		EditText field = (EditText) specials.findViewById(R.id.editText1);
		// the second is the first again, trimmed; the eighth is a seventh
		for (int i = 1; i <= 8; i++) {
			ShadowToast.reset();
			// Try 2 is the first special again, padded with spaces.
			field.setText(i == 2 ? " 特色1 " : "特色" + i);
			specials.findViewById(R.id.addrel).performClick();
			// Expected row count after try i. Try 1 gives 1 row. Try 2 is rejected and not
			// counted. Tries 3 to 7 give 2 to 6 rows. Try 8 would be a seventh and is refused.
			int shown = i == 1 ? 1 : i - 1;
			if (i == 2 || i == 8) {
				standIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
				// Try 2 must show the duplicate toast and try 8 the limit toast.
				assertEquals(i == 2 ? "特色已存在" : "只能添加6个特色服务", ShadowToast.getTextOfLatestToast());
			} else {
				standIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == shown);
			}
		}
		// The store holds exactly six rows for this organization, so the refused tries were never
		// saved.
		assertEquals(6, standIn.server.store.table("specials").where("organ_id", org.id()).size());
		// Row 0's delete button is pressed on a view built fresh from the adapter, not on a view
		// laid out in the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
		standIn.waitFor(() -> list.getAdapter().getCount() == 5);
		// The deletion reaches the store as well as the list: 6 becomes 5.
		assertEquals(5, standIn.server.store.table("specials").where("organ_id", org.id()).size());
	}

	/** A stored user, logged in; is_mvp "1" is a designer. Unless firstStart, the new-user reminder was seen before. */
	private Rec logIn(String isMvp) {
		Rec u = AccountRoutes.newUser(standIn.server.store, "", "secret1");
		// is_mvp is set on the stored record after the user is created, before the session starts.
		u.put("is_mvp", isMvp);
		standIn.logIn(u);
		if (!firstStart) {
			// commit writes synchronously, so the flag is stored before any activity built
			// afterwards reads it. The mode 0 is MODE_PRIVATE.
			RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("isFirstUser", false).commit();
		}
		return u;
	}

	/** A listed designer with some followers; gives its id. */
	private String designer(String name, int followers) {
		// Each call makes a new user, so two designers never share an id.
		Rec u = AccountRoutes.newUser(standIn.server.store, "", "secret1");
		u.put("is_mvp", "1");
		// The designer needs a row in "mvps" as well as the is_mvp flag to be listed.
		standIn.server.store.table("mvps").add(Rec.of("id", u.id(), "type", "1", "status", "1", "name", name, "profession", "平面设计"));
		for (int i = 0; i < followers; i++) {
			// One "fans" row per follower, with user ids "x0" to "x" plus (followers − 1). Zero
			// followers adds no rows.
			standIn.server.store.table("fans").add(Rec.of("user_id", "x" + i, "mid", u.id()));
		}
		return u.id();
	}

	/** The main window, as log-in opens it, once its home tab has loaded. */
	private MainActivity main(Rec user) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AdapterView<?> hot = (AdapterView<?>) main.findViewById(R.id.mvppeo);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_points);
		// Waits until the banner dots and the hot-designer list are both filled. When the store
		// has no "mvps" rows the hot list would stay empty, so only the dots are awaited.
		standIn.waitFor(() -> dots.getChildCount() > 0 && hot.getCount() > 0
				|| standIn.server.store.table("mvps").all().isEmpty() && dots.getChildCount() > 0);
		return main;
	}

	/** The activity that the screen started, which must be of this class. */
	private static Intent next(Activity from, Class<? extends Activity> cls) {
		// The recorded intent is taken off the queue, so the next call sees the following one, or
		// null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		// Compares the explicit component class, so an intent matched only by an intent filter
		// would fail here.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the activity that the screen started, with the intent it sent. */
	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, next(from, cls)).setup().get();
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// The item view is made fresh by the adapter, and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Runs the work the item listener posted before the caller asserts anything.
		idle();
	}

	private static void idle() {
		// Runs every task queued on the main looper that is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
