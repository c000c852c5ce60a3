package com.torrilix.personal;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.torrilix.activity.ComplaintActivity;
import com.torrilix.activity.MainActivity;
import com.torrilix.activity.MessageCenterActivity;
import com.torrilix.activity.MessageCenterSystemActivity;
import com.torrilix.activity.MyOpenRySearchActivity;
import com.torrilix.activity.R;
import com.torrilix.activity.RenYiSearchActivity;
import com.torrilix.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Rec;

/** The personal tab: the user's name, messages, hiding the resume from a company, complaints. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest extends PersonalFlow {

	@Test
	public void tabShowsLoggedInUsersName() {
		seeker();
		MainActivity main = tab();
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
		standIn.waitFor(() -> rows(sys, R.id.lv) == 2);
		assertEquals("平台将于本周六凌晨两点至四点停机维护，期间暂停提现。", text(row(sys, R.id.lv, 0), R.id.content));
	}

	@Test
	public void hiddenCompanyNoLongerFindsTheResume() throws Exception {
		seeker();
		MainActivity main = tab();
		click(main, R.id.myins);
		RenYiSearchActivity search = next(main, RenYiSearchActivity.class);
		standIn.waitFor(() -> rows(search, R.id.searchlv) == 2);
		click(search, R.id.openrensearch);
		MyOpenRySearchActivity hide = next(search, MyOpenRySearchActivity.class);
		click(hide, R.id.addemailrel);
		((EditText) dialog().findViewById(R.id.emailet)).setText("@mingshi.example");
		dialog().findViewById(R.id.tvdel).performClick();
		standIn.waitFor(() -> rows(hide, R.id.emaillv) == 1);
		assertEquals("@mingshi.example", text(row(hide, R.id.emaillv, 0), R.id.email));

		click(main, R.id.myins);
		RenYiSearchActivity again = next(main, RenYiSearchActivity.class);
		standIn.waitFor(() -> rows(again, R.id.searchlv) == 1);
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
		assertEquals(u.id(), c.str("user_id"));
		assertEquals("设计师迟迟不交稿", c.str("content"));
	}
}
