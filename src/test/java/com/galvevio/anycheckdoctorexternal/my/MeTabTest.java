/*
 * Tests of the me tab and the screens its rows open. setUp resets the stub, builds a logged-in
 * MainActivity and switches to the me tab. open taps a row, checks which screen was started and
 * builds it from the intent. The tests cover the profile and logout, changing the password and its
 * checks, feedback, notices and the read flags they broadcast to MainActivity's badges, the
 * data-type switches that SignParamActivity reads, and the empty question-and-answer record.
 */
package com.galvevio.anycheckdoctorexternal.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.TestSupport;
import com.galvevio.anycheckdoctorexternal.beans.Noticelistbean;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.LoginActivity;
import com.galvevio.anycheckdoctorexternal.mainactivity.MainActivity;
import com.galvevio.anycheckdoctorexternal.mainactivity.SignParamActivity;
import com.galvevio.anycheckdoctorexternal.newsdetails.NotifyActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.ManualTestTiwenActivity;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	/**
	 * Built again in setUp, so every test starts from a fresh logged-in main screen on the me tab.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetServer();
		main = TestSupport.mainScreen();
		main.findViewById(R.id.tab_me).performClick();
		TestSupport.settle();
	}

	/** Taps a row of the me tab and runs the screen it opens. */
	private <T extends Activity> T open(int row, Class<T> type) {
		// The started intent is checked against the expected class before the screen is built, so
		// a row that opens the wrong screen fails here.
		main.findViewById(row).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void meTab() throws Exception {
		View page = main.fragments.get(2).getView();
		// The name comes from the server's answer, so the test waits for it before checking the
		// static version line.
		TestSupport.waitFor(() -> "李明".equals(((TextView) page.findViewById(R.id.name)).getText().toString()));
		assertEquals("当前版本：1.0.0", ((TextView) page.findViewById(R.id.version)).getText().toString());
		open(R.id.lookmore2, ModifyPasswordActivity.class);
		open(R.id.lookmore3, AdviceResponseActivity.class);
		open(R.id.lookmore4, NotifyInfoActivity.class);
		// Quitting finishes the main screen and starts LoginActivity.
		page.findViewById(R.id.quit).performClick();
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Fills the old, new and confirm fields and taps modify; the local checks run inside this
	 * click.
	 */
	private static void modify(Activity a, String old, String pwd, String ok) {
		((EditText) a.findViewById(R.id.oldpwd)).setText(old);
		((EditText) a.findViewById(R.id.newpwd)).setText(pwd);
		((EditText) a.findViewById(R.id.okpwd)).setText(ok);
		a.findViewById(R.id.modify).performClick();
	}

	@Test
	public void changePassword() throws Exception {
		PreferenceUtil.getInstance(main).setPreference("pass1", "123456");
		ModifyPasswordActivity a = open(R.id.lookmore2, ModifyPasswordActivity.class);
		modify(a, "123456", "abcdef", "abcdef");
		TestSupport.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		assertEquals("abcdef", PreferenceUtil.getInstance(main).getPreference("pass1", ""));
		// A direct login to the stub with the new password shows the change reached the server,
		// not just the preferences.
		assertTrue(TestSupport.post("/rest/app/login", "username=doctor1&password=abcdef").contains("\"result\":true"));
	}

	@Test
	public void changePasswordErrors() throws Exception {
		ModifyPasswordActivity a = open(R.id.lookmore2, ModifyPasswordActivity.class);
		// The dialog count is taken before the cases; it must not change, which shows that no case
		// got as far as a progress dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		String[][] cases = { { "", "abcdef", "abcdef", "旧密码不能为空" }, { "654321", "abcdef", "abcdef", "旧密码不正确" },
				{ "123456", "", "abcdef", "新密码不能为空" }, { "123456", "abc", "abc", "新密码长度为6-20" },
				{ "123456", "abcdef", "", "新密码不能为空" }, { "123456", "abcdef", "abc", "新密码长度为6-20" },
				{ "123456", "abcdef", "abcdeg", "两次输入的密码不一致" } };
		// Toasts are asserted without waiting, so each refusal is decided before any request. The
		// old password check ("654321") is one of them.
		for (String[] c : cases) {
			modify(a, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		TestSupport.settle();
		// After settling, the server still accepts the old password, so none of the refused
		// attempts changed it.
		assertTrue(TestSupport.post("/rest/app/login", "username=doctor1&password=123456").contains("\"result\":true"));
	}

	@Test
	public void feedback() throws Exception {
		AdviceResponseActivity a = open(R.id.lookmore3, AdviceResponseActivity.class);
		// An empty opinion is refused with a toast before anything is sent.
		a.findViewById(R.id.submitbutton).performClick();
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.inputcontent)).setText("建议增加夜间模式");
		((CheckBox) a.findViewById(R.id.cbInputIsPregnant)).setChecked(true);
		a.findViewById(R.id.submitbutton).performClick();
		TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
		// The stub was reset in setUp, so this submission is the first suggestion; the checked box
		// arrives as isAnonymous true.
		JsonObject s = TestSupport.serverState().getAsJsonArray("suggestions").get(0).getAsJsonObject();
		assertEquals("建议增加夜间模式", s.get("content").getAsString());
		assertTrue(s.get("isAnonymous").getAsBoolean());
	}

	/** Opens the notice with this id from the list, checks its detail and returns the broadcasts the detail sends. */
	private List<String> read(NotifyInfoActivity list, String id, String sender) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.listview1);
		// Linear search for the row whose messagesId matches, since the list order comes from the
		// server.
		int i = 0;
		while (!((Noticelistbean) lv.getItemAtPosition(i)).getMessagesId().equals(id)) {
			i++;
		}
		Noticelistbean n = (Noticelistbean) lv.getItemAtPosition(i);
		// The click passes the adapter's own row view and uses the position as the id; the list
		// then starts NotifyActivity with messagesId.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(id, next.getStringExtra("messagesId"));
		// Broadcasts are cleared just before the detail is built, so the returned actions are only
		// the ones the detail sent.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		NotifyActivity a = Robolectric.buildActivity(NotifyActivity.class, next).setup().get();
		// The detail loads from the server; waiting for its content to equal the list item's
		// content shows the load is done.
		TestSupport.waitFor(() -> n.getContent().equals(text(a, R.id.content)));
		assertEquals(n.getCreateTime(), text(a, R.id.asktime));
		assertEquals(sender, text(a, R.id.doctor));
		List<String> actions = new ArrayList<String>();
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(b.getAction());
		}
		return actions;
	}

	@Test
	public void notices() throws Exception {
		// The two badges are siblings of the tab RadioGroup in its parent, at indexes 1 (members)
		// and 2 (me).
		ViewGroup tabBar = (ViewGroup) main.findViewById(R.id.tabs_rg).getParent();
		View membersBadge = tabBar.getChildAt(1), meBadge = tabBar.getChildAt(2);
		assertEquals(View.GONE, meBadge.getVisibility());
		NotifyInfoActivity list = open(R.id.lookmore4, NotifyInfoActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listview1);
		// Three seed notices; row 2 is already read and has no new mark, while row 0 shows one.
		TestSupport.waitFor(() -> lv.getCount() == 3);
		View n1 = lv.getAdapter().getView(2, null, lv);
		assertEquals("王芳", ((TextView) n1.findViewById(R.id.doctor)).getText().toString());
		assertEquals(View.GONE, n1.findViewById(R.id.newtext).getVisibility());
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.newtext).getVisibility());
		// Reading the unread n3, shown in row 0, broadcasts NoReadFlag and NoFinishFlag, after
		// which both badges show and row 0's new mark is gone.
		assertEquals(List.of("NoReadFlag", "NoFinishFlag"), read(list, "n3", "北京市朝阳区卫...."));
		assertEquals(View.VISIBLE, meBadge.getVisibility()); // MainActivity's receiver shows its marks
		assertEquals(View.VISIBLE, membersBadge.getVisibility());
		assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.newtext).getVisibility());
		// Reading n2 sends only FinishReadFlag.
		assertEquals(List.of("FinishReadFlag"), read(list, "n2", "系统"));
		for (String body : new String[] { "", "<html>" }) { // a reply it can't read leaves the notice empty
			TestSupport.failNext("/rest/app/interact/findNotice", 200, body);
			NotifyActivity a = Robolectric.buildActivity(NotifyActivity.class, new Intent().putExtra("messagesId", "n1")).setup().get();
			// The latest dialog is the detail's loading dialog; once it stops showing, the bad
			// reply has been handled.
			TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("", text(a, R.id.content));
		}
	}

	@Test
	public void dataTypeSwitches() throws Exception {
		PreferenceUtil p = PreferenceUtil.getInstance(main);
		// CheckBox_xt is set off beforehand so the CheckBox_xuetang box starts unchecked, showing
		// the screen reads the stored value.
		p.setPreference("CheckBox_xt", false);
		Setting_DataTpyeActivity a = open(R.id.lookmore5, Setting_DataTpyeActivity.class);
		assertTrue(((CheckBox) a.findViewById(R.id.CheckBox_tw)).isChecked());
		assertFalse(((CheckBox) a.findViewById(R.id.CheckBox_xuetang)).isChecked());
		// Each click flips a box and stores the new value: three go from on to off, and the
		// glucose key goes from off to on.
		for (int id : new int[] { R.id.CheckBox_tw, R.id.CheckBox_xuetang, R.id.CheckBox_xy, R.id.CheckBox_bmi }) {
			a.findViewById(id).performClick();
		}
		assertFalse(p.getPreference("CheckBox_tw", true));
		assertTrue(p.getPreference("CheckBox_xt", false));
		assertFalse(p.getPreference("CheckBox_xy", true));
		assertFalse(p.getPreference("CheckBox_bmi", true));
		// patienttype 00 passes the entry check; with CheckBox_tw now off, the temperature entry
		// opens the manual screen.
		anycheckdoctorexternalApplication.getInstance().patienttype = "00";
		SignParamActivity s = Robolectric.buildActivity(SignParamActivity.class).setup().get();
		s.findViewById(R.id.tiwen).performClick();
		assertEquals(ManualTestTiwenActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void askAndAnswerRecord() throws Exception {
		AskandAnswerRecordActivity a = Robolectric.buildActivity(AskandAnswerRecordActivity.class).setup().get();
		assertEquals("问答记录", text(a, R.id.tvTitlebar_title));
		// Built without going through the tab; the test expects its list to have no rows.
		assertEquals(0, ((PullToRefreshListView) a.findViewById(R.id.listview1)).getRefreshableView().getCount());
	}
}
