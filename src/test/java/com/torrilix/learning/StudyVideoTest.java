/*
 * Walks the learning tab: videos filtered by a type picked in a dialog, a video's detail with its
 * lessons, and collecting and uncollecting it as seen in my collections. It also covers playing a
 * tapped lesson inline and in the full-screen player, and choosing works for deletion on the video
 * page apart from the picture page. Tabs are switched by clicking a bar entry and flushing the
 * fragment transaction at once. Started activities are read back from the shadow and built by
 * hand. Every check waits on the UI or the server's store, because the screens fill in
 * asynchronously.
 */
package com.torrilix.learning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MyProductActivity;
import com.torrilix.activity.MyStudyAndCollCooksActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.VideoDetailActivity;
import com.torrilix.activity.VideoPlayer;
import com.torrilix.bean.FindVideo;
import com.torrilix.bean.VideoCollection;
import com.torrilix.fragment.PictureFragment;
import com.torrilix.fragment.VideoFragment;
import com.torrilix.testing.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/**
 * The learning tab lists the videos by type; a video's detail shows its lessons and is collected. A designer's
 * videos are chosen for deleting apart from his pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyVideoTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * The MainActivity built by the last openTab. openDetail and myCollections read started
	 * intents from it, so openTab must run before them.
	 */
	private MainActivity tab;

	private ListView openTab() throws InterruptedException {
		tab = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the learning tab, MainActivity's third
		tab.findViewById(R.id.tworel).performClick();
		// Without this the tab's fragment is not attached yet, and svlv would not be found.
		tab.getSupportFragmentManager().executePendingTransactions();
		ListView svlv = (ListView) tab.findViewById(R.id.svlv);
		standIn.waitFor(() -> svlv.getAdapter().getCount() > 0);
		return svlv;
	}

	private static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Items are cast to FindVideo, so an adapter holding another bean type fails here with
			// a ClassCastException.
			names.add(((FindVideo) lv.getAdapter().getItem(i)).getCourse_name());
		}
		return names;
	}

	private static void pick(GridView gv, int position) {
		// The real row view is passed, so the grid's click listener gets the same view a tap would
		// give it.
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
	}

	/** Picks a type in the dialog (a child when child >= 0) and waits for the new list. */
	private List<String> chooseType(ListView svlv, int parent, int child) throws InterruptedException {
		tab.findViewById(R.id.choosetype).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		GridView gv01 = (GridView) d.findViewById(R.id.gv01);
		// The first grid gets its adapter only once the types have loaded, so picking earlier
		// would click nothing.
		standIn.waitFor(() -> gv01.getAdapter() != null);
		pick(gv01, parent);
		if (child >= 0) {
			// A negative child leaves the parent type alone; otherwise the second grid's child is
			// picked as well.
			pick((GridView) d.findViewById(R.id.gv02), child);
		}
		d.findViewById(R.id.ok).performClick();
		standIn.waitFor(() -> svlv.getAdapter().getCount() > 0);
		return names(svlv);
	}

	@Test
	public void listsVideosByType() throws InterruptedException {
		ListView svlv = openTab();
		// The unfiltered list holds four videos; type 0 alone gives two, and child 0 of type 1
		// gives one.
		assertEquals(4, svlv.getAdapter().getCount());
		List<String> design = chooseType(svlv, 0, -1);
		assertEquals(List.of("品牌标志设计入门", "活动海报排版技巧"), design);
		assertEquals(List.of("小户型家装空间规划"), chooseType(svlv, 1, 0));
	}

	/** Opens the detail of the listed video at this position, its lessons loaded. */
	private VideoDetailActivity openDetail(int position) throws InterruptedException {
		ListView svlv = openTab();
		svlv.performItemClick(null, position, position);
		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		ListView courselv = (ListView) detail.findViewById(R.id.courselv);
		standIn.waitFor(() -> courselv.getAdapter() != null);
		return detail;
	}

	private void collect(VideoDetailActivity detail, String toast) throws InterruptedException {
		detail.findViewById(R.id.colo).performClick();
		standIn.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toasts lets the next collect wait for its own toast instead of matching
		// this one.
		ShadowToast.reset();
	}

	/** My collections (the personal tab's 我的学习), its collection page, once its answer is shown. */
	private ListView myCollections() throws InterruptedException {
		tab.findViewById(R.id.forrel).performClick();
		tab.getSupportFragmentManager().executePendingTransactions();
		tab.findViewById(R.id.mycollec).performClick();
		MyStudyAndCollCooksActivity mine = Robolectric.buildActivity(MyStudyAndCollCooksActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		// relativeLayout3 switches that screen to its collection page, whose list lv is then
		// awaited.
		mine.findViewById(R.id.relativeLayout3).performClick();
		ListView lv = (ListView) mine.findViewById(R.id.lv);
		standIn.waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	@Test
	public void detailShowsLessonsAndIsCollected() throws InterruptedException {
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000402", "pw402"));
		VideoDetailActivity detail = openDetail(0);
		ListView courselv = (ListView) detail.findViewById(R.id.courselv);
		// Video 0 has two lessons, and the first row's title shows they are listed in order.
		assertEquals(2, courselv.getAdapter().getCount());
		TextView first = (TextView) courselv.getAdapter().getView(0, null, courselv).findViewById(R.id.titlename);
		assertEquals("第一课 品牌定位", first.getText().toString());

		collect(detail, "收藏成功！");
		// The collect is checked in the store first, before the collections screen is expected to
		// show it.
		assertEquals(1, standIn.server.store.table("course_collects").where("user_id", user.id()).size());
		ListView lv = myCollections();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("品牌标志设计入门", ((VideoCollection) lv.getAdapter().getItem(0)).getCourse_name());
	}

	@Test
	public void collectingAgainRemovesItFromMyCollections() throws InterruptedException {
		standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000404", "pw404"));
		VideoDetailActivity detail = openDetail(1);
		collect(detail, "收藏成功！");
		// A second tap on colo turns the collect off again, with its own toast.
		collect(detail, "取消收藏！");
		ListView lv = myCollections();
		assertEquals(0, lv.getAdapter().getCount());
		// The empty-state view sits two levels above the list; with no collections it must be
		// visible.
		View empty = ((View) lv.getParent().getParent()).findViewById(R.id.mycollec);
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void tappedLessonPlaysAndGoesFullScreen() throws InterruptedException {
		VideoDetailActivity detail = openDetail(0);
		ListView courselv = (ListView) detail.findViewById(R.id.courselv);
		courselv.performItemClick(null, 1, 1);
		// Idling the main looper runs the posted tasks, so the VideoView has its path before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		VideoView viv = (VideoView) detail.findViewById(R.id.videoView);
		// Row 1 is the second lesson, so the second lesson's video plays and the cover image is
		// hidden.
		assertEquals("http://www.learnhub.example/video/410-2.mp4", shadowOf(viv).getVideoPath());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.coverimage).getVisibility());

		// the full-screen player goes on with the lesson that plays
		detail.findViewById(R.id.imagequan).performClick();
		// The full-screen player is built from the intent imagequan started and must play the same
		// path.
		VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		assertEquals("http://www.learnhub.example/video/410-2.mp4",
				shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
	}

	@Test
	public void aVideoChosenForDeletingIsNoPictureChoice() throws InterruptedException {
		Rec user = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13800000406", "pw406"));
		// Two works of type 1 and one of type 3 for this user. All three must still be in the
		// store after the refused delete.
		for (String type : new String[] {"1", "1", "3"}) {
			standIn.server.store.table("works").add(Rec.of("mid", user.id(), "type", type, "pro_title", "海报",
					"pro_img", "", "picintro", "片段", "vedio_link", "", "vedio_img", "", "status", "1"));
		}
		// the personal tab's 我的作品
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.forrel).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		main.findViewById(R.id.myproduct).performClick();
		MyProductActivity works = Robolectric.buildActivity(MyProductActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GridView pictures = grid(works, PictureFragment.class), videos = grid(works, VideoFragment.class);
		// Both pages' grids are looked up first, and each gets an adapter once the works have
		// loaded.
		standIn.waitFor(() -> pictures.getAdapter() != null && videos.getAdapter() != null);
		works.findViewById(R.id.vidlin).performClick();
		works.findViewById(R.id.managepro).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// vidlin shows the video page, managepro enters choose mode, and this marks the first
		// video as chosen. Switching to piclin and tapping delete must find no picture chosen.
		videos.getAdapter().getView(0, null, videos).findViewById(R.id.choose).performClick();
		works.findViewById(R.id.piclin).performClick();
		works.findViewById(R.id.pdelrel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择要删除的作品！", ShadowToast.getTextOfLatestToast());
		// The refusal toast and the unchanged count of three show that a video's choice does not
		// count for the picture page.
		assertEquals(3, standIn.server.store.table("works").where("mid", user.id()).size());
	}

	/** The grid of the works page of this kind. */
	private static GridView grid(MyProductActivity works, Class<? extends Fragment> page) {
		// Returns the progv grid of the first attached fragment of the given class, or fails with
		// an AssertionError if no such page is attached.
		for (Fragment f : works.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				return (GridView) f.getView().findViewById(R.id.progv);
			}
		}
		throw new AssertionError("no " + page.getSimpleName());
	}
}
