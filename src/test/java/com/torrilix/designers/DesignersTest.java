/*
 * Exercises the designer features against the data seeded into standIn.server.store. It covers the
 * designers list and its filters, a designer's space with services, works and following, and
 * applying as designer or organization. It also covers an organization managing its designers,
 * booking, adding, editing and deleting works, links, video upload and the programme page. Tests
 * log in as seeded users (201 owns 林晓's space, 204 the organization 青木设计工作室) and walk the screens
 * with follow, which builds each started screen and records its controller in opened. Pickers
 * started for a result go through pick, and list checks go through assertRows, which waits for
 * rows to load before comparing their texts.
 */
package com.torrilix.designers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrilix.activity.AddCoverPictureActivity;
import com.torrilix.activity.AddDesignerActivity;
import com.torrilix.activity.AddLinkActivity;
import com.torrilix.activity.ChangeBasicMsgActivity;
import com.torrilix.activity.ChangeCityActivity;
import com.torrilix.activity.ChangeDesignerActivity;
import com.torrilix.activity.EditDesignerActivity;
import com.torrilix.activity.HomeMVPActivity;
import com.torrilix.activity.LinkToWebActivity;
import com.torrilix.activity.MVPChangePictureActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MvpDetailsActivity;
import com.torrilix.activity.MvpDetailsImageInfoActivity;
import com.torrilix.activity.MyAddPitureActivity;
import com.torrilix.activity.MyAddVideoActivity;
import com.torrilix.activity.MyProductActivity;
import com.torrilix.activity.MyShowPictureActivity;
import com.torrilix.activity.MyVideoActivity;
import com.torrilix.activity.NewMvpSelectActivity;
import com.torrilix.activity.OpenMVPActivity;
import com.torrilix.activity.OpenMvpWebActivity;
import com.torrilix.activity.OpenOrganizationActivity;
import com.torrilix.activity.OrganiaztionDesigListActivity;
import com.torrilix.activity.OrganizationDetailsActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.ShowDesignerMsgActivity;
import com.torrilix.testing.StandIn;
import com.torrilix.view.imageenlarge.ImageShowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;
import standin.Rec;

/** The designers' jobs, against the stand-in's seed (stubs/standin/seed/designer.json). */
@RunWith(RobolectricTestRunner.class)
public class DesignersTest {

	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Controllers of the screens that follow built, kept so destroyFinished can take finished ones
	 * through destroy; screens built by pick or directly are not listed.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Test
	public void designersAreListedAndFiltered() throws Exception {
		logIn("205");
		MainActivity main = designersTab();
		// The seeded list in its order before any filter.
		assertNames(main, R.id.mvplv, R.id.name, "林晓", "周宁", "陈雨", "青木设计工作室", "李设计");

		// The filter rows live in the fragment tagged MainActivity.MVP, so they are looked up in
		// its view rather than the activity's.
		View page = main.getSupportFragmentManager().findFragmentByTag(MainActivity.MVP).getView();
		page.findViewById(R.id.typerel).performClick();
		// Profession row 1 is 平面设计, which narrows the five designers to three.
		pick(main, NewMvpSelectActivity.class, R.id.joblv, 1);
		assertNames(main, R.id.mvplv, R.id.name, "林晓", "陈雨", "李设计");
		assertEquals("平面设计", ((TextView) page.findViewById(R.id.type)).getText().toString());

		page.findViewById(R.id.cityrel).performClick();
		// Hot city row 1 applies on top of the profession filter, leaving two of the three.
		pick(main, ChangeCityActivity.class, R.id.hotcitygv, 1);
		assertNames(main, R.id.mvplv, R.id.name, "林晓", "李设计");
	}

	@Test
	public void aDesignersSpaceShowsServicesAndWorksAndCanBeFollowed() throws Exception {
		logIn("205");
		MvpDetailsActivity space = openSpaceFromList(0);
		// The space loads over a request, so its name is waited for before the other fields are
		// read.
		standIn.waitFor(() -> "林晓".equals(text(space, R.id.nametv)));
		assertEquals("平面设计", text(space, R.id.professiontv));
		// No fans before the follow below.
		assertEquals("0粉丝", text(space, R.id.finnum));
		assertNames(space, R.id.fuwulv, R.id.title, "品牌标志设计", "画册排版");
		assertNames(space, R.id.resumelv, R.id.title, "2012-2016 某品牌设计公司", "2008-2012 美术学院");
		assertNames(space, R.id.pinglv, R.id.content, "谢谢，用了茶花的颜色。", "包装的配色很舒服。");

		space.findViewById(R.id.gzrel).performClick();
		standIn.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, space.findViewById(R.id.arlgzrel).getVisibility());
		// Exactly one fans row from 205 to 201, the owner of row 0's space, so the follow is
		// stored once.
		assertEquals(1, standIn.server.store.table("fans").filter(
				f -> f.str("user_id").equals("205") && f.str("mid").equals("201")).size());

		showWorks(space);
	}

	@Test
	public void aWorksPicturesAndCommentsShow() throws Exception {
		logIn("205");
		MvpDetailsActivity space = openSpaceFromList(0);
		showWorks(space);
		// Row 1 of the works grid is 山茶花茶饮品牌视觉设计, stored as work 210, whose description is waited
		// for below.
		tapRow(space, R.id.progv, 1);
		MvpDetailsImageInfoActivity work = follow(space, MvpDetailsImageInfoActivity.class);
		standIn.waitFor(() -> "为一家新式茶饮店做的标志、菜单和包装。".equals(text(work, R.id.miaoshutv)));
		assertEquals("评论（2）", text(work, R.id.pingnumtv));
		assertEquals(2, ((AdapterView<?>) work.findViewById(R.id.piclv)).getAdapter().getCount());
		assertNames(work, R.id.pinglv, R.id.name, "林晓 回复 王可", "王可");

		// Tapping picture 1 opens the viewer on that picture: two pages, current item 1, and index
		// 1 of the imageList extra is the work's second picture.
		tapRow(work, R.id.piclv, 1);
		ImageShowActivity show = follow(work, ImageShowActivity.class);
		ViewPager pager = (ViewPager) show.findViewById(R.id.image_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("http://www.app.example/mobileResource/images/work_210_2.png",
				show.getIntent().getStringArrayListExtra("imageList").get(1));
	}

	@Test
	public void applyingAsDesignerAndAsOrganizationIsStored() throws Exception {
		logIn("205");
		// The intro screen is built directly; minrel opens the designer form and orgrel the
		// organization form.
		OpenMvpWebActivity intro = Robolectric.buildActivity(OpenMvpWebActivity.class).setup().get();
		intro.findViewById(R.id.minrel).performClick();
		OpenMVPActivity form = follow(intro, OpenMVPActivity.class);
		form.findViewById(R.id.postrel).performClick();
		// An empty form is refused on the screen, asserted without waiting.
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		// City row 3 and profession row 5 are stored below as city 1159 and profession UI设计.
		fillDesignerForm(form, "王可", 3, 5,
				"五年界面设计经验，做过电商、社区和工具类应用，熟悉交互流程梳理与视觉规范，能独立完成从原型到高保真稿的全部工作。");
		form.findViewById(R.id.postrel).performClick();
		standIn.waitFor(() -> "提交成功等待审核".equals(ShadowToast.getTextOfLatestToast()));
		Rec mvp = standIn.server.store.table("mvps").get("205");
		// The four stored fields are joined into one string so a mismatch shows all of them
		// together; status starts at "0".
		assertEquals("王可 1159 UI设计 0", mvp.str("name") + " " + mvp.str("city") + " " + mvp.str("profession") + " " + mvp.str("status"));
		// A successful application also finishes the intro screen that opened the form.
		assertTrue(intro.isFinishing());

		// The organization application comes from a fresh account; 205 now has an mvps row, and
		// repeatsAndLimitsAreRefused shows an account with one being refused.
		Rec org = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13900000299", "org299pw"));
		intro = Robolectric.buildActivity(OpenMvpWebActivity.class).setup().get();
		intro.findViewById(R.id.orgrel).performClick();
		OpenOrganizationActivity orgForm = follow(intro, OpenOrganizationActivity.class);
		type(orgForm, R.id.linkname, "刘一");
		type(orgForm, R.id.phone, "020-83000299");
		type(orgForm, R.id.address, "广州市天河区体育西路1号");
		orgForm.findViewById(R.id.postrel).performClick();
		// A missing organization name is refused on the screen before anything is sent.
		assertEquals("机构名不能为空", ShadowToast.getTextOfLatestToast());
		type(orgForm, R.id.name, "一点设计");
		// City row 3 and profession row 9; the profession is stored as 环境艺术.
		cityAndProfession(orgForm, 3, 9);
		orgForm.findViewById(R.id.postrel).performClick();
		// This form's toast is not checked, so the wait is on the stored row itself.
		standIn.waitFor(() -> standIn.server.store.table("mvps").get(org.id()) != null);
		Rec stored = standIn.server.store.table("mvps").get(org.id());
		assertEquals("2 一点设计 刘一 020-83000299 环境艺术", stored.str("type") + " " + stored.str("name") + " "
				+ stored.str("real_name") + " " + stored.str("organ_tel") + " " + stored.str("profession"));
	}

	@Test
	public void anOrganizationAddsAndEditsADesigner() throws Exception {
		logIn("204");
		MainActivity main = designersTab();
		assertNames(main, R.id.mvplv, R.id.name, "林晓", "周宁", "陈雨", "青木设计工作室", "李设计");
		// Row 3 is the organization, so the list opens OrganizationDetailsActivity instead of
		// MvpDetailsActivity.
		tapRow(main, R.id.mvplv, 3);
		OrganizationDetailsActivity space = follow(main, OrganizationDetailsActivity.class);
		standIn.waitFor(() -> "青木设计工作室".equals(text(space, R.id.nametv)));
		space.findViewById(R.id.mordesigner).performClick();
		OrganiaztionDesigListActivity designers = follow(space, OrganiaztionDesigListActivity.class);
		// The organization's two seeded designers.
		assertNames(designers, R.id.lv, R.id.name, "赵青", "孙木");
		tapRow(designers, R.id.lv, 0);
		ShowDesignerMsgActivity zhao = follow(designers, ShowDesignerMsgActivity.class);
		standIn.waitFor(() -> "赵青".equals(text(zhao, R.id.name)));
		assertNames(zhao, R.id.resumelv, R.id.title, "2010-2016 青木设计工作室");

		// addDesigner returns the org_mvps row, bound to the logged-in organization 204.
		Rec added = addDesigner(designers, "吴桐");
		assertEquals("204 吴桐 平面设计", added.str("organ_id") + " " + added.str("mvp_name") + " " + added.str("mvp_profession"));
		assertNames(designers, R.id.lv, R.id.name, "赵青", "孙木", "吴桐");

		AdapterView<?> list = (AdapterView<?>) designers.findViewById(R.id.lv);
		// getView builds row 2, the added designer, anew, and its changerel button is clicked to
		// start the edit.
		list.getAdapter().getView(2, null, list).findViewById(R.id.changerel).performClick();
		EditDesignerActivity edit = follow(designers, EditDesignerActivity.class);
		assertEquals("吴桐", text(edit, R.id.name));
		type(edit, R.id.name, "吴桐桐");
		edit.findViewById(R.id.typerel).performClick();
		// Profession row 5 is UI设计.
		pick(edit, NewMvpSelectActivity.class, R.id.joblv, 5);
		edit.findViewById(R.id.nextrel).performClick();
		standIn.waitFor(edit::isFinishing);
		// added was fetched before the edit and shows the new values, so the row is changed in
		// place.
		assertEquals("吴桐桐 UI设计", added.str("mvp_name") + " " + added.str("mvp_profession"));
		// The list, never rebuilt, shows the edited name.
		assertNames(designers, R.id.lv, R.id.name, "赵青", "孙木", "吴桐桐");
	}

	@Test
	public void aNewOrganizationAddsItsFirstDesigner() throws Exception {
		Rec org = standIn.logIn(AccountRoutes.newUser(standIn.server.store, "13900000288", "org288pw"));
		// Gives the new account an mvps row of type "2" and status "1" directly, instead of
		// applying through the form.
		standIn.server.store.table("mvps").add(Rec.of("id", org.id(), "type", "2", "status", "1", "name", "一点设计"));
		OrganizationDetailsActivity space = Robolectric.buildActivity(OrganizationDetailsActivity.class,
				new Intent().putExtra("mvpid", org.id())).setup().get();
		standIn.waitFor(() -> "一点设计".equals(text(space, R.id.nametv)));
		space.findViewById(R.id.mordesigner).performClick();
		addDesigner(follow(space, OrganiaztionDesigListActivity.class), "吴桐");
		// Without being rebuilt, the space lists its first designer as "name / profession" in the
		// R.id.id view.
		assertNames(space, R.id.designerlv, R.id.id, "吴桐 / 平面设计");
	}

	@Test
	public void theBookingDialogBooksTheMarkedService() throws Exception {
		logIn("205");
		MvpDetailsActivity space = openSpaceFromList(0);
		standIn.waitFor(() -> "林晓".equals(text(space, R.id.nametv)));
		ListView services = bookingDialog(space);
		// Marks row 1 of the two services, then cancels the dialog.
		services.performItemClick(services.getAdapter().getView(1, null, services), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
		// Reopens the dialog without marking anything.
		bookingDialog(space);
		ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayout1).performClick();
		// The booking from the reopened dialog carries service 240, that of the row marked before
		// the cancel.
		assertEquals("240", shadowOf(space).getNextStartedActivity().getStringExtra("mvp_space_service"));
	}

	@Test
	public void aDesignerAddsAWorkWithAPictureAndItShowsInMyProducts() throws Exception {
		logIn("201");
		MyProductActivity products = myProducts();
		// The picture grid sits in a pager fragment that may not exist yet, so a Supplier looks it
		// up again on each check.
		assertRows(() -> pictureGrid(products), R.id.titlename, "城市书店年度画册", "山茶花茶饮品牌视觉设计");
		products.findViewById(R.id.add).performClick();
		MyAddPitureActivity pictures = follow(products, MyAddPitureActivity.class);
		pictures.findViewById(R.id.activity_selectimg_send).performClick();
		// Sending with no picture is refused at once.
		assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());
		// Row 0 of the empty grid opens the picture dialog; after one picture is chosen the grid
		// counts 2.
		tapRow(pictures, R.id.noScrollgridview, 0);
		choosePicture(pictures, new Intent().setData(Uri.fromFile(jpeg("sketch.jpg"))));
		assertEquals(2, ((AdapterView<?>) pictures.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		pictures.findViewById(R.id.activity_selectimg_send).performClick();

		AddCoverPictureActivity cover = follow(pictures, AddCoverPictureActivity.class);
		type(cover, R.id.editText1, "茶山民宿品牌视觉设计");
		type(cover, R.id.editText2, "民宿的标志、指示牌和客房用品设计。");
		cover.findViewById(R.id.bot).performClick();
		// A title and description without a cover are refused.
		assertEquals("请选择封面！", ShadowToast.getTextOfLatestToast());
		cover.findViewById(R.id.relativeLayout2).performClick();
		choosePicture(cover, new Intent().setData(Uri.fromFile(jpeg("cover.jpg"))));
		// Choosing a cover starts a crop; the test answers it with a 300 by 300 bitmap in the
		// "data" extra.
		ShadowActivity.IntentForResult crop = shadowOf(cover).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(cover).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		cover.findViewById(R.id.bot).performClick();
		standIn.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful upload finishes both the cover screen and the picture screen.
		assertTrue(cover.isFinishing() && pictures.isFinishing());

		Rec work = standIn.server.store.table("works").find("pro_title", "茶山民宿品牌视觉设计");
		// The new work belongs to 201 and holds the one picture chosen.
		assertEquals("201 1", work.str("mid") + " " + ((List<?>) work.get("pics")).size());
		MyProductActivity again = myProducts();
		// A new products screen lists the new work first, before the two seeded ones.
		assertRows(() -> pictureGrid(again), R.id.titlename, "茶山民宿品牌视觉设计", "城市书店年度画册", "山茶花茶饮品牌视觉设计");
	}

	@Test
	public void aLinkIsAddedAndOpened() throws Exception {
		logIn("201");
		MvpDetailsActivity space = openSpaceFromList(0);
		// 201 views its own space; changbas is waited for to become visible before it is tapped.
		standIn.waitFor(() -> space.findViewById(R.id.changbas).getVisibility() == View.VISIBLE);
		space.findViewById(R.id.changbas).performClick();
		ChangeBasicMsgActivity basics = follow(space, ChangeBasicMsgActivity.class);
		basics.findViewById(R.id.relativeLayout5).performClick();
		AddLinkActivity links = follow(basics, AddLinkActivity.class);
		// The one seeded link of 201.
		assertNames(links, R.id.lv, R.id.linktv, "http://www.portfolio.example/linxiao");
		type(links, R.id.linket, "www.gallery.example/linxiao");
		links.findViewById(R.id.butrel).performClick();
		assertNames(links, R.id.lv, R.id.linktv, "http://www.portfolio.example/linxiao", "http://www.gallery.example/linxiao");

		ImageView second = (ImageView) space.findViewById(R.id.imagelink2);
		// The space, still open from before, shows the second link icon after the addition.
		standIn.waitFor(() -> second.getVisibility() == View.VISIBLE);
		second.performClick();
		LinkToWebActivity web = follow(space, LinkToWebActivity.class);
		assertEquals("网站链接", text(web, R.id.title));
		// The web screen loads the link with the prefix added.
		assertEquals("http://www.gallery.example/linxiao", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void repeatsAndLimitsAreRefused() throws Exception {
		logIn("205");
		// Row 2 is 陈雨, whom 205 already follows in the seed, so the followed button shows.
		MvpDetailsActivity followed = openSpaceFromList(2);
		standIn.waitFor(() -> "陈雨".equals(text(followed, R.id.nametv)));
		assertEquals(View.VISIBLE, followed.findViewById(R.id.arlgzrel).getVisibility());
		followed.findViewById(R.id.arlgzrel).performClick();
		standIn.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, followed.findViewById(R.id.gzrel).getVisibility());
		// Unfollowing removes 205's only fans row.
		assertTrue(standIn.server.store.table("fans").where("user_id", "205").isEmpty());

		logIn("201");
		OpenMvpWebActivity intro = Robolectric.buildActivity(OpenMvpWebActivity.class).setup().get();
		intro.findViewById(R.id.minrel).performClick();
		OpenMVPActivity form = follow(intro, OpenMVPActivity.class);
		// 201 already has an mvps row of status "1"; applying again is refused and the status is
		// kept.
		fillDesignerForm(form, "林晓", 1, 1,
				"八年品牌与包装设计经验，擅长标志、画册和整套视觉识别系统，服务过餐饮、书店、茶饮和文创等许多行业的客户。");
		form.findViewById(R.id.postrel).performClick();
		standIn.waitFor(() -> "已经提交过申请".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", standIn.server.store.table("mvps").get("201").str("status"));

		// Built directly for the logged-in 201, which starts with one seeded link.
		AddLinkActivity links = Robolectric.buildActivity(AddLinkActivity.class).setup().get();
		String[] sites = { "www.one.example/lx", "www.two.example/lx", "www.three.example/lx" };
		for (int i = 0; i < sites.length; i++) {
			type(links, R.id.linket, sites[i]);
			links.findViewById(R.id.butrel).performClick();
			// A final copy of i for the lambda.
			int n = i;
			// The first two additions are waited for by count, 1 + 1 = 2 and then 3; the third is
			// refused with the three-link toast.
			standIn.waitFor(() -> n < 2 ? standIn.server.store.table("links").where("mvpid", "201").size() == n + 2
					: "最多只能添加3个链接".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals("最多只能添加3个链接", ShadowToast.getTextOfLatestToast());
		// The refused third site is not stored: the count stays at 3.
		assertEquals(3, standIn.server.store.table("links").where("mvpid", "201").size());
	}

	@Test
	public void aDeletedWorkLeavesTheSpaceAndAnEditedOneChanges() throws Exception {
		logIn("201");
		MvpDetailsActivity space = openSpaceFromList(0);
		showWorks(space);
		// The works tab of the owner's space is waited for before statrel opens its popup.
		standIn.waitFor(() -> space.findViewById(R.id.morimage).getVisibility() == View.VISIBLE);
		space.findViewById(R.id.statrel).performClick();
		// The popup window is the one statrel showed; its relativeLayout3 row opens the
		// cover-change screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relativeLayout3).performClick();
		MVPChangePictureActivity covers = follow(space, MVPChangePictureActivity.class);
		assertNames(covers, R.id.progv, R.id.title, "城市书店年度画册", "山茶花茶饮品牌视觉设计");
		tapRow(covers, R.id.progv, 0);
		// Row 0 is 城市书店年度画册; its screen has the delete button statrel.
		AddCoverPictureActivity delete = follow(covers, AddCoverPictureActivity.class);
		delete.findViewById(R.id.statrel).performClick();
		standIn.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNames(covers, R.id.progv, R.id.title, "山茶花茶饮品牌视觉设计");
		// Both the change screen and the still-open space drop the deleted work.
		assertNames(space, R.id.progv, R.id.title, "山茶花茶饮品牌视觉设计");

		MyProductActivity products = myProducts();
		assertRows(() -> pictureGrid(products), R.id.titlename, "山茶花茶饮品牌视觉设计");
		AdapterView<?> grid = (AdapterView<?>) pictureGrid(products);
		// The grid's only row is now 山茶花茶饮品牌视觉设计, work 210.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		MyShowPictureActivity picture = follow(products, MyShowPictureActivity.class);
		picture.findViewById(R.id.imageView2).performClick();
		MyAddPitureActivity change = follow(picture, MyAddPitureActivity.class);
		change.findViewById(R.id.activity_selectimg_send).performClick();
		AddCoverPictureActivity edit = follow(change, AddCoverPictureActivity.class);
		// Editing starts with the stored title filled in.
		assertEquals("山茶花茶饮品牌视觉设计", text(edit, R.id.editText1));
		type(edit, R.id.editText1, "山茶花茶饮品牌视觉全案");
		edit.findViewById(R.id.bot).performClick();
		standIn.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("山茶花茶饮品牌视觉全案", standIn.server.store.table("works").get("210").str("pro_title"));
		// Only the title changed; the description stored for 210 is kept.
		assertEquals("为一家新式茶饮店做的标志、菜单和包装。", standIn.server.store.table("works").get("210").str("pro_info"));
	}

	@Test
	public void anUploadedVideoIsKept() throws Exception {
		logIn("201");
		File film = new File(RuntimeEnvironment.getApplication().getCacheDir(), "studio.mp4");
		// A small file in the app cache is the video the device store points at.
		Files.write(film.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
		// Set before the provider is registered, since VideoStore reads this static path when
		// queried.
		VideoStore.path = film.getPath();
		// Registering VideoStore under MediaStore.AUTHORITY makes the app's media queries reach
		// it.
		Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
		MyProductActivity products = myProducts();
		// vidlin switches the products screen to its video page, so add opens the video form.
		products.findViewById(R.id.vidlin).performClick();
		products.findViewById(R.id.add).performClick();
		MyAddVideoActivity add = follow(products, MyAddVideoActivity.class);
		add.findViewById(R.id.addvideo).performClick();
		MyVideoActivity videos = follow(add, MyVideoActivity.class);
		tapRow(videos, R.id.lv, 0);
		// Choosing the row returns the video to the form, which then shows imagevideo.
		standIn.waitFor(() -> add.findViewById(R.id.imagevideo).getVisibility() == View.VISIBLE);
		type(add, R.id.contentET, "工作室的一天");
		add.findViewById(R.id.uploadvideo).performClick();
		standIn.waitFor(() -> standIn.server.store.table("works").find("picintro", "工作室的一天") != null);
		Rec video = standIn.server.store.table("works").find("picintro", "工作室的一天");
		assertEquals("201 3", video.str("mid") + " " + video.str("type"));
		// The stored link is a numbered .mp4 under uploads, whatever the host.
		assertTrue(video.str("vedio_link").matches("http://.*/uploads/\\d+\\.mp4"));
	}

	/** The device's video store, with one video. */
	public static class VideoStore extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider, not the test; the test sets it before
		 * any query.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data", "mime_type", "title" });
			if (uri.getPath().contains("video/media")) {
				// Id 7, the file path the test set, the mp4 type and a title.
				c.addRow(new Object[] { 7, path, "video/mp4", "studio" });
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			// Reports the provider as loaded.
			return true;
		}

		/**
		 * getType, insert, delete and update change nothing and return null or 0.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theMvpProgrammeShowsADesignersPhotoAndLetsOthersJoin() throws Exception {
		logIn("201");
		HomeMVPActivity designer = Robolectric.buildActivity(HomeMVPActivity.class).setup().get();
		ImageView photo = (ImageView) designer.findViewById(R.id.imagepic);
		// The designer's photo loads asynchronously, so the wait is on the drawable being set.
		standIn.waitFor(() -> photo.getDrawable() != null);
		// 201 is in the programme, so ismvp shows.
		assertEquals(View.VISIBLE, designer.findViewById(R.id.ismvp).getVisibility());

		logIn("205");
		HomeMVPActivity other = Robolectric.buildActivity(HomeMVPActivity.class).setup().get();
		// For 205 nomvp shows instead, with the join button.
		standIn.waitFor(() -> other.findViewById(R.id.nomvp).getVisibility() == View.VISIBLE);
		other.findViewById(R.id.imageopen).performClick();
		standIn.waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, other.findViewById(R.id.imageshen).getVisibility());
		// Joining stores 205's mvps status as "0", the same value a new designer application gets
		// above.
		assertEquals("0", standIn.server.store.table("mvps").get("205").str("status"));
	}

	// ---- helpers

	/** Adds a designer (平面设计) from an organization's designer list, through both steps; returns the stored one. */
	private Rec addDesigner(OrganiaztionDesigListActivity designers, String name) throws InterruptedException {
		designers.findViewById(R.id.addrel).performClick();
		AddDesignerActivity add = follow(designers, AddDesignerActivity.class);
		add.findViewById(R.id.nextrel).performClick();
		// Continuing with no name is refused at once.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.name, name);
		add.findViewById(R.id.typerel).performClick();
		pick(add, NewMvpSelectActivity.class, R.id.joblv, 1);
		add.findViewById(R.id.nextrel).performClick();
		// The first step sends a request, so the next screen is waited for before follow reads it.
		standIn.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
		ChangeDesignerActivity second = follow(add, ChangeDesignerActivity.class);
		second.findViewById(R.id.nextrel).performClick();
		// Finishing the second step also finishes the first.
		assertTrue(second.isFinishing() && add.isFinishing());
		// The finished add screens are destroyed, as the system does, before callers check the
		// list.
		destroyFinished();
		// The org_mvps row is found by the uMvpId extra that the first step passed to the second.
		return standIn.server.store.table("org_mvps").get(second.getIntent().getStringExtra("uMvpId"));
	}

	/** Taps 约TA in a space and waits for the dialog's services. */
	private ListView bookingDialog(MvpDetailsActivity space) throws InterruptedException {
		space.findViewById(R.id.bottomrel).performClick();
		ListView services = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.fuwulv);
		// The services load after the dialog shows; 林晓's space has two.
		standIn.waitFor(() -> services.getAdapter().getCount() == 2);
		return services;
	}

	/** The works tab of 林晓's space. */
	private void showWorks(MvpDetailsActivity space) throws InterruptedException {
		space.findViewById(R.id.prorel).performClick();
		// The tab switch is followed by a wait until both seeded works show.
		assertNames(space, R.id.progv, R.id.title, "城市书店年度画册", "山茶花茶饮品牌视觉设计");
	}

	/**
	 * Fills name, city, profession and introduction; city and profession are picker row positions.
	 */
	private void fillDesignerForm(OpenMVPActivity form, String name, int city, int profession, String intro) {
		type(form, R.id.name, name);
		cityAndProfession(form, city, profession);
		type(form, R.id.info, intro);
	}

	/** Picks the hot city and the profession of these rows, in the pickers that the form opens. */
	private void cityAndProfession(Activity form, int city, int profession) {
		// On these forms phonerel opens the city picker and relativeLayout4 the profession one.
		form.findViewById(R.id.phonerel).performClick();
		pick(form, ChangeCityActivity.class, R.id.hotcitygv, city);
		form.findViewById(R.id.relativeLayout4).performClick();
		pick(form, NewMvpSelectActivity.class, R.id.joblv, profession);
	}

	/** A small JPEG in the app's cache folder, as a picture in the gallery. */
	private static File jpeg(String name) throws IOException {
		// Written to the app cache so Uri.fromFile gives a file the app can open.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 40 by 30 image compressed as JPEG at quality 90.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Picks "from the gallery" in the shown picture dialog, and returns the picture to the screen. */
	private static void choosePicture(Activity a, Intent picked) {
		// relativeLayout2 of the dialog is the gallery row; the ACTION_PICK check confirms it
		// started a pick.
		ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayout2).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, sent.intent.getAction());
		// The picked intent's data is the file URI the screen reads.
		shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, picked);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tapRow(Activity a, int listId, int row) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		// getView builds the row view passed with the click; position and id are both the row
		// index.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static MainActivity designersTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.mvprel).performClick();
		// Idling runs the posted tab change so the designers fragment and its list exist.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The personal tab of the main window, its 我的作品 row tapped: the works screen. */
	private MyProductActivity myProducts() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.forrel).performClick();
		// Idling shows the personal page so myproduct can be found.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.myproduct).performClick();
		return follow(main, MyProductActivity.class);
	}

	/** The designers tab of the main window, its list's row tapped: the space it opens. */
	private MvpDetailsActivity openSpaceFromList(int row) throws InterruptedException {
		MainActivity main = designersTab();
		// The list fills over a request; waiting for more than row rows keeps the tap inside the
		// list.
		standIn.waitFor(() -> main.findViewById(R.id.mvplv) != null
				&& ((ListView) main.findViewById(R.id.mvplv)).getAdapter().getCount() > row);
		tapRow(main, R.id.mvplv, row);
		return follow(main, MvpDetailsActivity.class);
	}

	/** Opens the screen that the activity started last, with the intent it sent. */
	private <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes the oldest started intent off the queue, so each screen is followed once and in
		// order.
		Intent sent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), sent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(screen, sent).setup();
		opened.add(c);
		return c.get();
	}

	/** Destroys the screens that finished, as the system does. */
	private void destroyFinished() {
		for (ActivityController<?> c : opened) {
			// Only finished screens not yet destroyed, so no screen is destroyed twice.
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				// Pause, stop and destroy in lifecycle order.
				c.pause().stop().destroy();
			}
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void logIn(String userId) {
		// The seeded users row with this id becomes the session.
		standIn.logIn(standIn.server.store.table("users").get(userId));
	}

	/** Waits until the list holds rows whose text view shows these texts, in order. */
	private void assertNames(Activity a, int listId, int textId, String... names) throws InterruptedException {
		assertRows(() -> a.findViewById(listId), textId, names);
	}

	private void assertRows(Supplier<View> find, int textId, String... names) throws InterruptedException {
		// find is called again on each poll, so a view created later is seen; the wait ends when
		// the view and its own adapter exist and the count matches.
		standIn.waitFor(() -> find.get() != null && rows((AdapterView<?>) find.get()) != null
				&& rows((AdapterView<?>) find.get()).getCount() == names.length);
		AdapterView<?> list = (AdapterView<?>) find.get();
		for (int i = 0; i < names.length; i++) {
			// Each row is built fresh by getView and compared through its textId view.
			View row = rows(list).getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(textId)).getText().toString());
		}
	}

	/** The list's own adapter, without its header and footer rows. */
	private static Adapter rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		// Unwrapping the header adapter makes counts and positions those of the data rows only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The picture page's grid of MyProductActivity (the video page has a grid of the same id). */
	private static View pictureGrid(MyProductActivity a) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; position 0
		// is the picture page.
		Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpproduction + ":0");
		// null until the page and its view exist, which assertRows takes as not yet loaded.
		return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.progv);
	}

	/** Opens the picker the host started for a result, taps a row and hands its result back to the host. */
	private void pick(Activity host, Class<? extends Activity> picker, int listId, int position) {
		// The picker must have been started for a result; its intent is what receiveResult matches
		// the request by.
		ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(host).getNextStartedActivity();
		assertEquals(picker.getName(), sent.intent.getComponent().getClassName());
		Activity p = Robolectric.buildActivity(picker, sent.intent).setup().get();
		tapRow(p, listId, position);
		// The picker's result code and data go back to the host as its onActivityResult would
		// receive them.
		shadowOf(host).receiveResult(sent.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}
}
