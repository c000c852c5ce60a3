/*
 * Robolectric tests of the resume: its detail page lists the work entries, and
 * MyWorkExperActivity, MySelfMsgActivity and MyBasicMsgActivity edit them. An editor saves through
 * the server, finishes, and starts a new detail page, which saved() or a next() call picks up and
 * loaded() waits on. Dates are set with pick(), which drives the year and month wheels of a
 * dialog. Tests start either from seeker(), whose user has a resume, or from newUser(), whose user
 * has none.
 */
package com.torrilix.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torrilix.activity.JobDetailActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MyBasicMsgActivity;
import com.torrilix.activity.MyResumeActivity;
import com.torrilix.activity.MyResumeDetailActivity;
import com.torrilix.activity.MySelfMsgActivity;
import com.torrilix.activity.MyWorkExperActivity;
import com.torrilix.activity.R;
import com.torrilix.wheelView.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Rec;

/** The resume: a new user's begun from its base info; its entries are added, changed and deleted from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends PersonalFlow {

	@Test
	public void workExperienceIsAddedChangedAndDeleted() throws Exception {
		seeker();
		MainActivity main = tab();
		click(main, R.id.card);
		MyResumeActivity resume = next(main, MyResumeActivity.class);
		// The status 在职 appears once the resume has loaded.
		standIn.waitFor(() -> text(resume.getWindow().getDecorView(), R.id.status).equals("在职"));
		click(resume, R.id.detailrel);
		MyResumeDetailActivity detail = loaded(next(resume, MyResumeDetailActivity.class));
		// The seeker's resume begins with no work entries.
		assertEquals(0, rows(detail, R.id.worklv));

		// Each save returns the new detail page the editor started, which the next step works on.
		detail = save(add(detail), "联创设计", "设计助理", "海报与画册设计", 2012, 2014);
		detail = save(add(detail), "明石广告", "平面设计师", "品牌视觉\n包装设计", 2014, 2016);
		assertEquals(2, rows(detail, R.id.worklv));
		View second = row(detail, R.id.worklv, 1);
		assertEquals("明石广告", text(second, R.id.company));
		// A content with a line break is shown as entered.
		assertEquals("品牌视觉\n包装设计", text(second, R.id.studwv));

		MyWorkExperActivity edit = open(detail, 0);
		// The editor opens filled with the row's values.
		assertEquals("联创设计", text(edit.getWindow().getDecorView(), R.id.company_nameET));
		detail = save(edit, "联创设计有限公司", "设计助理", "海报与画册设计", 2012, 2014);
		assertEquals("联创设计有限公司", text(row(detail, R.id.worklv, 0), R.id.company));

		edit = open(detail, 1);
		// delmsg deletes the entry, and the editor then finishes and starts a new detail page as a
		// save does.
		click(edit, R.id.delmsg);
		detail = saved(edit);
		assertEquals(1, rows(detail, R.id.worklv));
		// pick() always chooses January, so the remaining entry reads 2012-1 to 2014-1.
		assertEquals("2012-1至2014-1", text(row(detail, R.id.worklv, 0), R.id.worktime));
	}

	@Test
	public void workEndingBeforeItBeginsIsRefused() throws Exception {
		seeker();
		MyWorkExperActivity add = add(detail());
		fill(add, "联创设计", "设计助理", "海报设计", 2016, 2014);
		click(add, R.id.seave);
		// The toast is read with no wait and no store row exists, so the end-before-begin case is
		// refused before anything is stored.
		assertEquals("结束时间不能比开始时间早！", ShadowToast.getTextOfLatestToast());
		assertTrue(store().table("work_expcs").all().isEmpty());
	}

	@Test
	public void entryNeedsAResumeFirst() throws Exception {
		// newUser() has no resume, so every entry is refused.
		newUser();
		MyResumeDetailActivity detail = detail();
		MyWorkExperActivity add = add(detail);
		fill(add, "联创设计", "设计助理", "海报设计", 2012, 2014);
		click(add, R.id.seave);
		standIn.waitFor(() -> "还未编辑简历！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(store().table("work_expcs").all().isEmpty());

		click(detail, R.id.selfrel);
		MySelfMsgActivity self = next(detail, MySelfMsgActivity.class);
		type(self, R.id.myself_contentET, "五年平面设计经验");
		// The toast is reset so that the wait meets the new refusal and not the identical earlier
		// one.
		ShadowToast.reset();
		click(self, R.id.seave);
		standIn.waitFor(() -> "还未编辑简历！".equals(ShadowToast.getTextOfLatestToast()));
		// The refused editor stays open.
		assertFalse(self.isFinishing());
	}

	@Test
	public void aNewUsersBaseInfoStartsTheResumeThatDeliveriesNeed() throws Exception {
		Rec user = newUser();
		MyResumeDetailActivity detail = detail();
		click(detail, R.id.basicrel);
		MyBasicMsgActivity basic = next(detail, MyBasicMsgActivity.class);
		type(basic, R.id.edjob, "平面设计师");
		type(basic, R.id.tphone, "13900000777");
		pick(basic, R.id.bronyearrel, 1995);
		click(basic, R.id.seave);
		standIn.waitFor(basic::isFinishing);
		detail = loaded(next(basic, MyResumeDetailActivity.class));
		// The header begins with the entered job followed by " | ".
		assertTrue(text(detail.getWindow().getDecorView(), R.id.hopmsg).startsWith("平面设计师 | "));
		// The year from the wheel is stored as born_year, here 1995.
		assertEquals("1995", store().table("resumes").find("user_id", user.id()).str("born_year"));

		// The intent has the shape the job lists use, with empty salary and pname.
		Intent position = new Intent().putExtra("id", "664").putExtra("salary", "").putExtra("pname", "");
		JobDetailActivity job = Robolectric.buildActivity(JobDetailActivity.class, position).setup().get();
		standIn.waitFor(() -> job.findViewById(R.id.showrel).getVisibility() == View.VISIBLE);
		click(job, R.id.deliverrel);
		standIn.waitFor(() -> text(job.getWindow().getDecorView(), R.id.toudi).equals("已投递"));
		// The resume begun from the base info is enough for one delivery to be stored.
		assertEquals(1, store().table("deliveries").where("user_id", user.id()).size());
	}

	/** The resume's detail page, from the personal tab, once loaded. */
	private MyResumeDetailActivity detail() throws Exception {
		// Two hops: card opens MyResumeActivity, and its detailrel opens the detail page.
		return loaded(next(next(tab(), R.id.card, MyResumeActivity.class), R.id.detailrel,
				MyResumeDetailActivity.class));
	}

	private <T extends Activity> T next(Activity a, int id, Class<T> type) {
		// Clicks the view with this id, then takes the activity it started.
		click(a, id);
		return next(a, type);
	}

	private MyResumeDetailActivity loaded(MyResumeDetailActivity detail) throws Exception {
		// rows(...) giving a non-negative count is taken as the page having loaded its list.
		standIn.waitFor(() -> rows(detail, R.id.worklv) >= 0);
		return detail;
	}

	private MyWorkExperActivity add(MyResumeDetailActivity detail) {
		// addwork opens an empty editor for a new entry.
		click(detail, R.id.addwork);
		return next(detail, MyWorkExperActivity.class);
	}

	/** Taps row i's pen. */
	private MyWorkExperActivity open(MyResumeDetailActivity detail, int i) {
		row(detail, R.id.worklv, i).findViewById(R.id.changepen).performClick();
		return next(detail, MyWorkExperActivity.class);
	}

	private MyResumeDetailActivity save(MyWorkExperActivity edit, String company, String position, String content,
			int begin, int end) throws Exception {
		// Fields are filled, then seave saves, then the new detail page is awaited.
		fill(edit, company, position, content, begin, end);
		click(edit, R.id.seave);
		return saved(edit);
	}

	/** The detail page that the editor opens anew once the stand-in took its change. */
	private MyResumeDetailActivity saved(MyWorkExperActivity edit) throws Exception {
		// The editor finishes only after the server took the change.
		standIn.waitFor(edit::isFinishing);
		return loaded(next(edit, MyResumeDetailActivity.class));
	}

	private void fill(MyWorkExperActivity edit, String company, String position, String content, int begin, int end) {
		type(edit, R.id.company_nameET, company);
		type(edit, R.id.positionET, position);
		type(edit, R.id.work_contentET, content);
		// Begin and end go through the same date dialog, one after the other.
		pick(edit, R.id.time_begin, begin);
		pick(edit, R.id.time_end, end);
	}

	/** Picks January of the year in the date dialog that the row opens. */
	private void pick(Activity a, int row, int year) {
		click(a, row);
		((WheelView) dialog().findViewById(R.id.year)).setCurrentItem(year - 1950);
		((WheelView) dialog().findViewById(R.id.month)).setCurrentItem(0);
		// set confirms the chosen month and year on the row.
		dialog().findViewById(R.id.set).performClick();
	}
}
