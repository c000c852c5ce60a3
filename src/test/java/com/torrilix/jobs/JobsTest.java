/*
 * Robolectric tests that drive the job-search screens against the server held by the `standIn`
 * rule, checking both what the screens show and what lands in that server's store tables. Each
 * test builds its activities with Robolectric and taps their views. It passes each started intent
 * on with next() to build the following screen, and hands picker results back by hand. Anything
 * loaded over the network is awaited with standIn.waitFor polling a condition. Tests that need a
 * session create a fresh user through AccountRoutes.newUser and log it in, so rows such as
 * collects, deliveries and resumes are checked by that user's id. openDetail, pickCity, clickRow,
 * list and rows hold the steps the tests share.
 */
package com.torrilix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.BasicMsgOneActivity;
import com.torrilix.activity.ChangCiyJobActivity;
import com.torrilix.activity.ChangeCityActivity;
import com.torrilix.activity.CompanyDetailActivity;
import com.torrilix.activity.HopJobActivity;
import com.torrilix.activity.HopSalaryActivity;
import com.torrilix.activity.JobDetailActivity;
import com.torrilix.activity.JobVeryActivity;
import com.torrilix.activity.KindJobActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MoreJobActivity;
import com.torrilix.activity.MyCollectionActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.SearchActivity;
import com.torrilix.bean.FirstData;
import com.torrilix.bean.HotJob;
import com.torrilix.bean.PersonalCollection;
import com.torrilix.fragment.AlreadyLookFragment;
import com.torrilix.fragment.AlreadyMailingFragment;
import com.torrilix.fragment.MessageFragment;
import com.torrilix.fragment.WithoutLookFragment;
import com.torrilix.testing.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.AccountRoutes;
import standin.Rec;

/** The job-site jobs: search, collect, the pickers, deliveries by state; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * JUnit makes a new test instance per test method, so each test gets its own StandIn and thus
	 * its own server, store and session.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void searchByWordAndCityListsTheMatchingPositions() throws Exception {
		MoreJobActivity more = Robolectric.buildActivity(MoreJobActivity.class).setup().get();
		// The click only records a started intent; next() takes it from the shadow, and the search
		// screen is then built from it.
		more.findViewById(R.id.searchrel).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(more)).setup().get();
		// The intent is kept so that the chooser's result can be delivered against it further
		// down.
		search.findViewById(R.id.relativeLayout1).performClick();
		Intent toCities = next(search);
		ChangCiyJobActivity cities = Robolectric.buildActivity(ChangCiyJobActivity.class, toCities).setup().get();
		// hotcitygv is a grid of hot cities; clickRow matches a row only if its view is a TextView
		// showing exactly this text.
		clickRow((AdapterView<?>) cities.findViewById(R.id.hotcitygv), "北京");
		// The chooser and the search screen are built separately, so the chooser's result code and
		// intent are handed back to the search screen by hand.
		shadowOf(search).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("北京", ((TextView) search.findViewById(R.id.scity)).getText().toString());
		ListView results = (ListView) search.findViewById(R.id.sjoblv);
		// Picking a city alone already fills the result list, before any word is entered.
		standIn.waitFor(() -> results.getCount() > 0);

		EditText word = (EditText) search.findViewById(R.id.edit);
		word.requestFocus();
		// Focus is set on the field and on the activity's shadow too, so the activity sees the
		// edit field as the focused view when search is clicked.
		shadowOf(search).setCurrentFocus(word);
		word.setText("平面设计");
		search.findViewById(R.id.search).performClick();
		Set<String> expected = new TreeSet<String>();
		// The expected ids come from the store: positions in city 1436 (the id the picker yields
		// for 北京, as another test shows) whose name or category contains the word.
		for (Rec p : standIn.server.store.table("positions").filter(p -> p.str("wc").equals("1436")
				&& (p.str("pname").contains("平面设计") || p.str("category").contains("平面设计")))) {
			expected.add(p.id());
		}
		// The list already held the city-only results, so the wait is on the count matching the
		// filtered set, not merely on being non-empty.
		standIn.waitFor(() -> results.getCount() == expected.size());
		Set<String> listed = new TreeSet<String>();
		for (int i = 0; i < results.getCount(); i++) {
			FirstData.PosDataArrEntity p = (FirstData.PosDataArrEntity) results.getItemAtPosition(i);
			assertTrue(p.getPname(), p.getPname().contains("平面设计"));
			assertEquals("北京", p.getWork_city());
			listed.add(p.getPid());
		}
		// Guards against the comparison passing on a single match or on an empty store.
		assertTrue(listed.size() >= 2);
		// Both sets are TreeSets, so equality ignores the order the list shows them in.
		assertEquals(expected, listed);
	}

	@Test
	public void searchResultsPageOnInTheChosenOrder() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView results = (ListView) search.findViewById(R.id.sjoblv);
		// Focusing the empty field and clicking search runs a search with no word, which returns a
		// first page of 10.
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.edit));
		search.findViewById(R.id.search).performClick();
		standIn.waitFor(() -> results.getCount() == 10);
		// sortrel opens a popup window, and the team_member_layout entry in it picks an ordering;
		// the loop below checks it as salary_end from high to low.
		search.findViewById(R.id.sortrel).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.team_member_layout).performClick();
		// Re-sorting reloads the first page, so the count goes back to 10 in the new order.
		standIn.waitFor(() -> results.getCount() == 10);
		// the list's own scroll listener, told that the last row shows and the list came to rest
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(results, "mOnScrollListener");
		// onScroll(first 0, visible 10, total 10) reports that the last row is on screen, and the
		// idle state then makes the listener ask for the next page.
		scroll.onScroll(results, 0, 10, 10);
		scroll.onScrollStateChanged(results, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		int all = standIn.server.store.table("positions").all().size();
		// The wait ends only when every position in the store is listed, so the paging loads the
		// remaining positions after the first 10.
		standIn.waitFor(() -> results.getCount() == all);
		Set<String> listed = new TreeSet<String>();
		for (int i = 0; i < all; i++) {
			FirstData.PosDataArrEntity p = (FirstData.PosDataArrEntity) results.getItemAtPosition(i);
			listed.add(p.getPid());
			// Each row's salary_end must not exceed the row above; for example 12000 then 8000
			// passes, while 8000 then 12000 fails; row 0 has nothing to compare with.
			assertTrue(i == 0 || Double.parseDouble(p.getSalary_end()) <= Double
					.parseDouble(((FirstData.PosDataArrEntity) results.getItemAtPosition(i - 1)).getSalary_end()));
		}
		// As many distinct ids as positions means no page repeated or skipped a row.
		assertEquals(all, listed.size());
	}

	@Test
	public void aCollectedPositionShowsInMyCollectionUntilCancelled() throws Exception {
		// A fresh user with no collects yet, so the list later holds only what this test adds.
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000001", "secret1"));
		JobDetailActivity detail = openDetail("660");
		detail.findViewById(R.id.colectrel).performClick();
		TextView collect = (TextView) detail.findViewById(R.id.collect);
		standIn.waitFor(() -> collect.getText().toString().equals("已收藏"));
		// The toast is read only after the label changed, since both come from the same server
		// reply.
		assertEquals("亲，收藏成功！", ShadowToast.getTextOfLatestToast());

		MyCollectionActivity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.mycollv);
		standIn.waitFor(() -> list.getCount() == 1);
		PersonalCollection.CollectListEntity row = (PersonalCollection.CollectListEntity) list.getItemAtPosition(0);
		assertEquals("660", row.getPosition_id());
		assertEquals("平面设计师", row.getPosition_name());
		// getView with a null convertView builds a new row bound to item 0, whose own views can
		// then be read and tapped.
		View shown = list.getAdapter().getView(0, null, list);
		assertEquals("平面设计师", text(shown, R.id.jobposition));
		assertEquals("联创设计有限公司", text(shown, R.id.company));
		// The send control lives on the row view; after the tap its toudi label is polled until it
		// reads 发送简历.
		shown.findViewById(R.id.toujirel).performClick();
		standIn.waitFor(() -> text(shown, R.id.toudi).equals("发送简历"));
		shown.findViewById(R.id.mycollcancle).performClick();
		// Cancelling must empty both the list on screen and the user's collects in the store.
		standIn.waitFor(() -> list.getCount() == 0);
		assertTrue(standIn.server.store.table("collects").where("user_id", user.id()).isEmpty());
		// A newly opened detail reads the collect state from the server again, so it is back to
		// 收藏.
		assertEquals("收藏", ((TextView) openDetail("660").findViewById(R.id.collect)).getText().toString());
	}

	@Test
	public void theJobAndSalaryPickersHandTheirChoiceOn() throws Exception {
		// firstOrnot "1" is handed through both pickers unchanged and arrives on the city intent,
		// as the last assertion checks.
		Intent start = new Intent().putExtra("firstOrnot", "1");
		HopJobActivity jobs = Robolectric.buildActivity(HopJobActivity.class, start).setup().get();
		AdapterView<?> categories = (AdapterView<?>) jobs.findViewById(R.id.joblv);
		standIn.waitFor(() -> categories.getCount() > 0);
		clickRow(categories, "平面设计");
		KindJobActivity kinds = Robolectric.buildActivity(KindJobActivity.class, next(jobs)).setup().get();
		// The kind screen shows the category chosen on the first screen.
		assertEquals("平面设计", ((TextView) kinds.findViewById(R.id.jobkind)).getText().toString());
		clickRow((AdapterView<?>) kinds.findViewById(R.id.kindjob), "品牌设计");
		HopSalaryActivity salaries = Robolectric.buildActivity(HopSalaryActivity.class, next(kinds)).setup().get();
		AdapterView<?> bands = (AdapterView<?>) salaries.findViewById(R.id.salarylv);
		standIn.waitFor(() -> bands.getCount() > 0);
		clickRow(bands, "8K-12K");
		Intent toCity = next(salaries);
		assertEquals(ChangeCityActivity.class.getName(), toCity.getComponent().getClassName());
		// The band is looked up by its text to get the id the intent carries.
		String band = standIn.server.store.table("salaries").find("content", "8K-12K").id();
		// countent joins category and kind with "-" and then the band id after a comma, for
		// example "平面设计-品牌设计," followed by that id.
		assertEquals("平面设计-品牌设计," + band, toCity.getStringExtra("countent"));
		assertEquals("1", toCity.getStringExtra("firstOrnot"));
	}

	@Test
	public void theCityPickerHandsItsChoiceToTheBaseInfo() throws Exception {
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000002", "secret2"));
		BasicMsgOneActivity info = Robolectric.buildActivity(BasicMsgOneActivity.class).setup().get();
		info.findViewById(R.id.relativeLayout4).performClick();
		Intent toCity = next(info);
		ChangeCityActivity picker = pickCity(toCity, "广东", "深圳");
		// The picker closes with result code 1, the code the base-info screen receives next.
		assertEquals(1, shadowOf(picker).getResultCode());
		shadowOf(info).receiveResult(toCity, 1, shadowOf(picker).getResultIntent());
		assertEquals("深圳", ((TextView) info.findViewById(R.id.city)).getText().toString());

		((EditText) info.findViewById(R.id.name)).setText("林木");
		// relativeLayout5 opens a dialog, and man is tapped in it, so the base info has a gender
		// before next is pressed.
		info.findViewById(R.id.relativeLayout5).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.man).performClick();
		info.findViewById(R.id.next).performClick();
		// Saving goes through the server, so the test waits with peek, which leaves the intent in
		// place for next() to take.
		standIn.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), next(info).getComponent().getClassName());
		String shenzhen = standIn.server.store.table("cities").find("content", "深圳").id();
		// The resume stores the city's id from the cities table, not its name.
		assertEquals(shenzhen, standIn.server.store.table("resumes").find("user_id", user.id()).str("city"));
	}

	@Test
	public void aDeliveredPositionShowsUnderItsState() throws Exception {
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000003", "secret3"));
		// A resume row lets the delivery go through; without one the detail asks for a resume
		// instead, as the following test shows.
		standIn.server.store.table("resumes").add(Rec.of("user_id", user.id(), "name", "林木"));
		JobDetailActivity detail = openDetail("661");
		detail.findViewById(R.id.deliverrel).performClick();
		TextView deliver = (TextView) detail.findViewById(R.id.toudi);
		standIn.waitFor(() -> deliver.getText().toString().equals("已投递"));
		// The toast counts the resumes delivered today, here 1.
		assertEquals("亲，投递成功，今天已经投递了1份简历。", ShadowToast.getTextOfLatestToast());

		MessageFragment messages = Robolectric.buildActivity(MessageFragment.class).setup().get();
		// rows gives -1 while a tab's fragment has no view, so the wait also covers tabs not built
		// yet. The viewed tab is checked through its nothing marker, which shows while that list
		// is empty.
		standIn.waitFor(() -> rows(messages, AlreadyMailingFragment.class) == 1
				&& rows(messages, WithoutLookFragment.class) == 1 && list(messages, AlreadyLookFragment.class) != null
				&& ((View) list(messages, AlreadyLookFragment.class).getParent()).findViewById(R.id.nothing)
						.getVisibility() == View.VISIBLE);
		ListView sent = list(messages, AlreadyMailingFragment.class);
		View row = sent.getAdapter().getView(0, null, sent);
		assertEquals("资深平面设计师", text(row, R.id.jobposition));
		assertEquals("星河影视传媒", text(row, R.id.company));
		// The delivery is listed as sent and not viewed, but not as viewed.
		assertEquals(0, rows(messages, AlreadyLookFragment.class));
	}

	@Test
	public void deliveringAsksForAResumeFirstAndOnlyOnce() throws Exception {
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000004", "secret4"));
		JobDetailActivity detail = openDetail("664");
		detail.findViewById(R.id.deliverrel).performClick();
		// Without a resume the delivery is refused with a toast asking to complete it.
		standIn.waitFor(() -> "亲，请完善简历了再投递~".equals(ShadowToast.getTextOfLatestToast()));

		// A resume holding only the user id is enough for the second attempt to go through.
		standIn.server.store.table("resumes").add(Rec.of("user_id", user.id()));
		detail.findViewById(R.id.deliverrel).performClick();
		standIn.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("亲，投递成功"));
		JobDetailActivity again = openDetail("664");
		// A newly opened detail shows the position as delivered from the start.
		assertEquals("已投递", ((TextView) again.findViewById(R.id.toudi)).getText().toString());
		again.findViewById(R.id.deliverrel).performClick();
		standIn.waitFor(() -> "亲，您已经投递过该职位。".equals(ShadowToast.getTextOfLatestToast()));
		// The refused and repeated attempts left exactly one delivery row.
		assertEquals(1, standIn.server.store.table("deliveries").where("user_id", user.id()).size());
	}

	@Test
	public void withoutASessionTheDetailNeitherCollectsNorDelivers() throws Exception {
		JobDetailActivity detail = openDetail("660");
		detail.findViewById(R.id.colectrel).performClick();
		detail.findViewById(R.id.deliverrel).performClick();
		// There is no reply to wait for, so the test sleeps briefly and then runs the main
		// looper's pending work before checking that nothing happened.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// No toast at all means neither tap got a reply or a message shown.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("收藏", ((TextView) detail.findViewById(R.id.collect)).getText().toString());
		assertTrue(standIn.server.store.table("collects").all().isEmpty());
	}

	@Test
	public void aProvinceShowsItsCitiesAndAMunicipalityIsItsOwnCity() throws Exception {
		ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
		ListView cities = (ListView) picker.findViewById(R.id.listView2);
		// The city column stays hidden until a province is picked.
		assertEquals(View.GONE, cities.getVisibility());
		clickRow((AdapterView<?>) picker.findViewById(R.id.listView1), "浙江");
		assertEquals(View.VISIBLE, cities.getVisibility());
		// 杭州 is the first city bound under 浙江.
		assertEquals("杭州", ((TextView) cities.getAdapter().getView(0, null, cities)).getText().toString());

		Intent toCity = new Intent();
		// 北京 is picked as province and then as its own city.
		ChangeCityActivity beijing = pickCity(toCity, "北京", "北京");
		assertEquals("1436", shadowOf(beijing).getResultIntent().getStringExtra("id"));
	}

	@Test
	public void tianjinFromTheProvinceListListsTianjinsPositions() throws Exception {
		// Added rows get ids from the store; the 天津 one is kept so the single result can be
		// matched to it.
		Rec tianjin = standIn.server.store.table("positions").add(Rec.of("company_id", "650", "pname", "包装设计师",
				"category", "平面设计", "wc", "1548", "work_city", "天津"));
		// A position in another city that must not appear among the results.
		standIn.server.store.table("positions").add(Rec.of("company_id", "650", "pname", "室内设计师",
				"category", "空间设计", "wc", "1549", "work_city", "重庆"));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.relativeLayout1).performClick();
		Intent toCities = next(search);
		ChangCiyJobActivity cities = Robolectric.buildActivity(ChangCiyJobActivity.class, toCities).setup().get();
		// Same readiness check as pickCity: the activity's map field must be filled before rows
		// are tapped.
		standIn.waitFor(() -> !((Map<?, ?>) ReflectionHelpers.getField(cities, "map")).isEmpty());
		clickRow((AdapterView<?>) cities.findViewById(R.id.listView1), "天津");
		clickRow((AdapterView<?>) cities.findViewById(R.id.listView2), "天津");
		shadowOf(search).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		ListView results = (ListView) search.findViewById(R.id.sjoblv);
		// Exactly one result means the 重庆 position and all others were filtered out by the chosen
		// city.
		standIn.waitFor(() -> results.getCount() == 1);
		assertEquals(tianjin.id(), ((FirstData.PosDataArrEntity) results.getItemAtPosition(0)).getPid());
	}

	@Test
	public void theDetailLeadsToItsCompanyAndTheCompanysPositions() throws Exception {
		JobDetailActivity detail = openDetail("663");
		detail.findViewById(R.id.comrel).performClick();
		CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class, next(detail)).setup()
				.get();
		ListView positions = (ListView) company.findViewById(R.id.hotLV);
		// The company's positions list gets its adapter only once its data arrived, so that marks
		// the load.
		standIn.waitFor(() -> positions.getAdapter() != null);
		assertEquals("星河影视传媒", ((TextView) company.findViewById(R.id.cpname)).getText().toString());
		// The list holds every position of company 653, the company that position 663's detail
		// leads to.
		assertEquals(standIn.server.store.table("positions").where("company_id", "653").size(), positions.getCount());
		// The list sits in relhotlv, which the jobdetils tab makes visible.
		company.findViewById(R.id.jobdetils).performClick();
		assertEquals(View.VISIBLE, company.findViewById(R.id.relhotlv).getVisibility());
		// Tapping row 1 with a null view must start a detail for that row's position id.
		positions.performItemClick(null, 1, 1);
		assertEquals(((HotJob) positions.getItemAtPosition(1)).getPosition_id(),
				next(company).getStringExtra("id"));
	}

	@Test
	public void theRankScreenSetsTheExpectedSalaryAgainstTheOtherApplicants() throws Exception {
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000009", "secret9"));
		// The user's resume holds expect_work_salary 719 and the other applicant's holds 717.
		standIn.server.store.table("resumes").add(Rec.of("user_id", user.id(), "expect_work_salary", "719"));
		standIn.server.store.table("resumes").add(Rec.of("user_id", "900", "expect_work_salary", "717"));
		// User 900 has delivered to position 661 with status 5, so it counts among that position's
		// applicants.
		standIn.server.store.table("deliveries").add(Rec.of("user_id", "900", "position_id", "661", "status", "5"));
		JobDetailActivity detail = openDetail("661");
		detail.findViewById(R.id.relaleak).performClick();
		Activity rank = Robolectric.buildActivity(JobVeryActivity.class, next(detail)).setup().get();
		// The rank screen is read through its decor view; hsalary ends with % once the server
		// answered.
		standIn.waitFor(() -> text(rank.getWindow().getDecorView(), R.id.hsalary).endsWith("%"));
		// Against that one other applicant the screen shows 100%.
		assertEquals("100%", text(rank.getWindow().getDecorView(), R.id.hsalary));
	}

	/** Opens the position's detail as the lists do, and waits for it to show. */
	private JobDetailActivity openDetail(String id) throws Exception {
		// Empty salary and pname extras match what the lists put on the intent, with the id doing
		// the lookup.
		Intent intent = new Intent().putExtra("id", id).putExtra("salary", "").putExtra("pname", "");
		JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
		// showrel turns visible once the detail arrived, so callers can tap its controls right
		// away.
		standIn.waitFor(() -> detail.findViewById(R.id.showrel).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Opens the city picker, waits for the server's city ids, and taps the province, then the city. */
	private ChangeCityActivity pickCity(Intent intent, String province, String city) throws Exception {
		ChangeCityActivity picker = Robolectric.buildActivity(ChangeCityActivity.class, intent).setup().get();
		// The map field is read by reflection; the rows are tapped only once it holds entries.
		standIn.waitFor(() -> !((Map<?, ?>) ReflectionHelpers.getField(picker, "map")).isEmpty());
		clickRow((AdapterView<?>) picker.findViewById(R.id.listView1), province);
		clickRow((AdapterView<?>) picker.findViewById(R.id.listView2), city);
		return picker;
	}

	/**
	 * findViewById under v, cast to TextView; an absent id gives a NullPointerException and a view
	 * of another type gives a ClassCastException.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the row that shows this text. */
	private static void clickRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built fresh from the adapter, so rows not on screen can be matched too.
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof TextView && ((TextView) row).getText().toString().equals(text)) {
				// Position and id are both i, which is what the listeners receive.
				list.performItemClick(row, i, i);
				return;
			}
		}
		// No row matched, so the test fails with the text it looked for.
		throw new AssertionError("no row " + text);
	}

	private static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call yields the following
		// started intent, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static ListView list(MessageFragment messages, Class<? extends Fragment> kind) {
		// Only fragments that already have a view count; the first one of the given class is used.
		for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
			if (kind.isInstance(f) && f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.list_view);
			}
		}
		// null when no fragment of that class has a view yet.
		return null;
	}

	private static int rows(MessageFragment messages, Class<? extends Fragment> kind) {
		ListView list = list(messages, kind);
		// -1 tells "not shown yet" apart from an empty list, which gives 0.
		return list == null ? -1 : list.getCount();
	}
}
