/*
 * Robolectric tests of the members tab: its three lists with paging, a member's page with its
 * call, web pages and sign entry, the member search with its history, and the file chooser of the
 * web page. Each test starts on the main screen with the tab opened and its first page loaded,
 * then follows each tap by building the next activity from the intent the shadow recorded.
 * TestSupport waits for conditions and can make the next request to a path answer with a set
 * status and body, which the tests use to drive failing, false and listless replies.
 */
package com.galvevio.anycheckdoctorexternal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.doctoractivity.DoctorSearchActivity;
import com.galvevio.anycheckdoctorexternal.fragments.ImageUtil;
import com.galvevio.anycheckdoctorexternal.mainactivity.MainActivity;
import com.galvevio.anycheckdoctorexternal.mainactivity.SignParamActivity;
import com.galvevio.anycheckdoctorexternal.my.ManageMainActivity;
import com.galvevio.anycheckdoctorexternal.my.MangaeWebviewActivity;
import com.galvevio.anycheckdoctorexternal.testactivity.ManualTestBMIActivity;
import com.galvevio.anycheckdoctorexternal.views.HorizontalListView;
import com.galvevio.manbingdoctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.devices.MediaStoreProvider;

/** The members tab: the three lists, a member's page, the search, the web pages' file upload. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

	/**
	 * Set again before each test, so no test depends on another's screen.
	 */
	private MainActivity main;

	@Before
	public void membersTab() throws Exception {
		main = TestSupport.mainScreen();
		main.findViewById(R.id.tab_askdoc).performClick();
		// Waits until the first page has at least one data row.
		TestSupport.waitFor(() -> rows(main) > 0);
	}

	private static PullToRefreshListView list(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.listview1);
	}

	private static int rows(Activity a) {
		ListView lv = list(a) == null ? null : list(a).getRefreshableView();
		// getCount includes the list's header and footer views, so they are taken off to count
		// data rows; no list yet counts as 0, so waitFor can poll before the view exists.
		return lv == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Pulls the list from its end: the library calls its OnRefreshListener only from touch events, so this sets it refreshing and calls it. */
	@SuppressWarnings("unchecked")
	private void pullFromEnd(int rowsAfter) throws Exception {
		// The refreshing state is set first, as a real pull would, before the listener is called.
		list(main).setRefreshing(false);
		// The listener is private in the library, so reflection reads it; the cast to
		// OnRefreshListener<ListView> is unchecked.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(list(main))).onRefresh(list(main));
		// For example, the first pull on the first tab moves the count from 30 to 35.
		TestSupport.waitFor(() -> rows(main) == rowsAfter);
	}

	private static Intent tapRow(Activity a, int row) {
		// Rows are list positions: the tests tap 1 for the first member, position 0 being the
		// header.
		list(a).getRefreshableView().performItemClick(null, row, 0);
		// Takes the intent the tap started, or null if the tap started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	private ManageMainActivity open(int tab, int row) throws Exception {
		((HorizontalListView) main.findViewById(R.id.listView)).performItemClick(null, tab, tab);
		TestSupport.waitFor(() -> rows(main) > 0);
		return Robolectric.buildActivity(ManageMainActivity.class, tapRow(main, row)).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The page the member's page opens with the clicked view, and the URL its WebView is asked for. */
	private static String webPage(Activity page, int id) {
		page.findViewById(id).performClick();
		// The page's intent is replayed into a new web activity so the URL it loads can be read.
		Activity web = Robolectric.buildActivity(MangaeWebviewActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void tabsListMembersOfTheirScopeWithPagingAndOpenThem() throws Exception {
		// Per tab: rows after the first page, rows after the second, row 1's accountId, the
		// patienttype the tap sets, and the height extra.
		String[][] tabs = { { "30", "35", "m001", "00", "172" }, { "100", "105", "o001", "11", "175" }, { "30", "32", "x001", "22", "170" } };
		for (int i = 0; i < 3; i++) {
			((HorizontalListView) main.findViewById(R.id.listView)).performItemClick(null, i, i);
			int first = Integer.parseInt(tabs[i][0]);
			TestSupport.waitFor(() -> rows(main) == first);
			Intent member = tapRow(main, 1);
			assertEquals(ManageMainActivity.class.getName(), member.getComponent().getClassName());
			assertEquals(tabs[i][2], member.getStringExtra("accountId"));
			// Tapping a row sets the application's patienttype to the tab's type, e.g. "11" on the
			// second tab.
			assertEquals(tabs[i][3], anycheckdoctorexternalApplication.getInstance().patienttype);
			assertEquals(tabs[i][4], member.getStringExtra("height"));

			// The second pull finds nothing more, keeps the count and must show the no-more toast;
			// reset makes sure that toast comes from this pull.
			pullFromEnd(Integer.parseInt(tabs[i][1]));
			ShadowToast.reset();
			pullFromEnd(Integer.parseInt(tabs[i][1]));
			assertEquals("没有更多的数据了", ShadowToast.getTextOfLatestToast());

			// the list's view made again starts over from the first page
			FragmentManager fm = main.getSupportFragmentManager();
			// Detaching then attaching the fragment rebuilds its view, which must reload only the
			// first page, e.g. 30 rows rather than 35.
			Fragment f = fm.findFragmentById(R.id.pager);
			fm.beginTransaction().detach(f).commit();
			fm.beginTransaction().attach(f).commit();
			TestSupport.waitFor(() -> rows(main) == first);
		}
	}

	@Test
	public void nextPageFailedFalseOrWithoutListEndsThePullAndFailedPageComesAgain() throws Exception {
		// Three ways a next page can fail: an empty body sent with status 500, result false, and a
		// true result whose data has no list.
		String[] replies = { "", "{\"result\":false,\"code\":\"error\",\"msg\":\"x\"}",
				"{\"result\":true,\"code\":\"success\",\"msg\":\"\",\"data\":{}}" };
		int[][] pages = { { 30, 35 }, { 100, 105 }, { 30, 32 } };
		// Set before the third tab is tapped, so that tab's first page itself gets the listless
		// reply and shows no rows.
		TestSupport.failNext("/rest/app/doctor/patient/page", 200, replies[2]); // a first page without a list: none
		((HorizontalListView) main.findViewById(R.id.listView)).performItemClick(null, 2, 2);
		// The loading dialog closing marks the request as answered.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows(main));
		for (int i = 0; i < 3; i++) {
			for (String reply : replies) {
				((HorizontalListView) main.findViewById(R.id.listView)).performItemClick(null, i, i);
				int first = pages[i][0];
				// Re-selecting the tab reloads the first page before each reply is tried.
				TestSupport.waitFor(() -> rows(main) == first);
				TestSupport.failNext("/rest/app/doctor/patient/page", reply.isEmpty() ? 500 : 200, reply);
				// Expecting the first-page count shows the failing page added no rows.
				pullFromEnd(first);
				TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
				// Two seconds of main-looper time let delayed posts run, so the pull must have
				// ended by then.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				assertFalse(list(main).isRefreshing());
				if (reply.isEmpty()) {
					// After the 500 reply, the next pull must load the same page again and reach
					// the second-page count.
					pullFromEnd(pages[i][1]);
				}
			}
		}
	}

	@Test
	public void memberPageShowsDetailsCallsAndOpensItsPages() throws Exception {
		ManageMainActivity page = open(0, 1);
		// Name, two spaces, sex, then age followed by 岁.
		assertEquals("张伟  男 56岁", text(page, R.id.name));
		assertEquals("北京市朝阳区建国路1号", text(page, R.id.property));

		page.findViewById(R.id.phone).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes straight to the member's phone number as a tel: URI.
		assertEquals("tel:13800000001", call.getDataString());

		String site = "http://health-portal.example/mobile/doctor/";
		// The five views open web pages whose paths end in the member's accountId or number, each
		// with the doctor's id.
		assertEquals(site + "intervene/home/warns/byPatientId/m001?doctorId=doc1", webPage(page, R.id.RL2));
		assertEquals(site + "intervene/home/intervenes/byPatientId/m001?doctorId=doc1", webPage(page, R.id.RL3));
		assertEquals(site + "patient/doc/index/P0001?t=androidDoctor&doctorId=doc1", webPage(page, R.id.RL4));
		assertEquals(site + "intervene/home/asks/byPatientId/m001?doctorId=doc1", webPage(page, R.id.RL5));
		assertEquals(site + "patient/ganyu/followup/addFollowup?patientId=m001&t=androidDoctor", webPage(page, R.id.add));

		page.findViewById(R.id.caiji).performClick();
		Intent sign = shadowOf(page).getNextStartedActivity();
		// Sign collection gets the member's number, height and accountId.
		assertEquals("P0001", sign.getStringExtra("no"));
		assertEquals("172", sign.getStringExtra("height"));
		assertEquals("m001", sign.getStringExtra("accountId"));
	}

	@Test
	public void noCallWithoutPhoneAndNoFollowUpUnlessLivingGanyuingOwnMember() throws Exception {
		// m002: no phone, status normal; o001: ganyuing but another doctor's (type 11); x001: ganyuing but dead
		ManageMainActivity page = open(0, 2);
		assertEquals(View.GONE, page.findViewById(R.id.phone).getVisibility());
		for (ManageMainActivity p : new ManageMainActivity[] { page, open(1, 1), open(2, 1) }) {
			// For each of the three members, the follow-up view must start nothing.
			p.findViewById(R.id.add).performClick();
			assertNull(shadowOf(p).getNextStartedActivity());
		}
	}

	/** Collects signs on the member's page and taps that sign: the screen it opens, or null. */
	private static Intent signEntry(ManageMainActivity page, int sign) {
		page.findViewById(R.id.caiji).performClick();
		// The page's intent is replayed into the sign screen, and the tapped sign view decides
		// what starts.
		Activity signs = Robolectric.buildActivity(SignParamActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		signs.findViewById(sign).performClick();
		return shadowOf(signs).getNextStartedActivity();
	}

	@Test
	public void searchKeepsHistoryFiltersSuggestionsAndOpensMembers() throws Exception {
		// The title bar's confirm button opens the search screen.
		main.findViewById(R.id.btnTitlebar_confirm).performClick();
		DoctorSearchActivity s = Robolectric.buildActivity(DoctorSearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		EditText box = (EditText) s.findViewById(R.id.auto_edit);
		View results = list(s);
		ListView suggestions = (ListView) s.findViewById(R.id.auto_listview);
		s.findViewById(R.id.search_button).performClick();
		// An empty box shows a toast and sends no request.
		assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
		box.setText("伟"); // a reply without a list shows no results
		TestSupport.failNext("/rest/app/doctor/patient/page", 200, "{\"result\":true,\"code\":\"success\",\"msg\":\"\",\"data\":{}}");
		s.findViewById(R.id.search_button).performClick();
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// A reply without a list leaves the results hidden.
		assertEquals(View.GONE, results.getVisibility());

		// The second search for the same text does not add it twice; it moves it to the front of
		// the history.
		for (String name : new String[] { "伟", "李娜", "伟" }) {
			box.setText(name);
			s.findViewById(R.id.search_button).performClick();
			TestSupport.waitFor(() -> results.getVisibility() == View.VISIBLE);
		}
		// The three members found include one whose status is stopped.
		assertEquals(3, rows(s)); // 张伟, 程伟 and the stopped 余伟
		ManageMainActivity found = Robolectric.buildActivity(ManageMainActivity.class, tapRow(s, 1)).setup().get();
		// The member page shows the call view, so the phone went along with the tapped result.
		assertEquals(View.VISIBLE, found.findViewById(R.id.phone).getVisibility()); // 张伟's phone is handed on
		Activity bmi = Robolectric.buildActivity(ManualTestBMIActivity.class, signEntry(found, R.id.bmi)).setup().get();
		// The height handed to the member page reaches the height field of the BMI screen.
		assertEquals("172", ((EditText) bmi.findViewById(R.id.editinput3)).getText().toString()); // and his height
		ManageMainActivity dead = Robolectric.buildActivity(ManageMainActivity.class, tapRow(s, 3)).setup().get();
		// For a dead member, sign entry starts nothing and shows a toast instead.
		assertNull(signEntry(dead, R.id.bmi)); // 余伟 has died
		assertEquals("该人已去世，无法测量", ShadowToast.getTextOfLatestToast());
		// History is most recent first, without duplicates, each entry followed by a comma.
		assertEquals("伟,李娜,", s.getSharedPreferences(DoctorSearchActivity.SEARCH_HISTORY, 0)
				.getString(DoctorSearchActivity.SEARCH_HISTORY, ""));

		box.setText("李");
		// Typing filters the history suggestions, here to the one entry starting with 李.
		assertEquals(1, suggestions.getAdapter().getCount());
		// The add button copies the suggestion into the box without searching.
		suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.auto_add).performClick();
		assertEquals("李娜", box.getText().toString());
		// Tapping a suggestion runs the search and moves that entry to the front of the history.
		suggestions.performItemClick(null, 0, 0);
		TestSupport.waitFor(() -> results.getVisibility() == View.VISIBLE);
		assertEquals("李娜,伟,", s.getSharedPreferences(DoctorSearchActivity.SEARCH_HISTORY, 0)
				.getString(DoctorSearchActivity.SEARCH_HISTORY, ""));
		ManageMainActivity page = Robolectric.buildActivity(ManageMainActivity.class, tapRow(s, 1)).setup().get();
		assertEquals("李娜  女 48岁", text(page, R.id.name));
		page.findViewById(R.id.caiji).performClick();
		// Sign collection from this result passes m002, the same member as the first tab's second
		// row.
		assertEquals("m002", shadowOf(page).getNextStartedActivity().getStringExtra("accountId"));

		// Clearing the history leaves no suggestions, and an empty box shows none either.
		s.findViewById(R.id.clear).performClick();
		assertEquals(0, suggestions.getAdapter().getCount());
		box.setText("");
		assertEquals(0, suggestions.getAdapter().getCount());
	}

	@Test
	public void pageFileChooserHandsPickedOrTakenPictureOrNull() throws Exception {
		ManageMainActivity page = open(0, 1);
		page.findViewById(R.id.RL2).performClick();
		MangaeWebviewActivity web = Robolectric.buildActivity(MangaeWebviewActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		List<Uri[]> got = new ArrayList<Uri[]>();
		ValueCallback<Uri[]> callback = got::add;
		// Parameters for an image-only open chooser without capture; only the fields the chooser
		// may read are given.
		WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[] { "image/*" }; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return null; }
		};

		// The chooser shows an options dialog; item 0 picks a picture and item 1 takes one with
		// the camera.
		view.getWebChromeClient().onShowFileChooser(view, callback, params);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上传图片", shadowOf(options).getTitle().toString());
		shadowOf(options).clickOnItem(0);
		Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("picked", ".jpg");
		// The picked file's URI reaches the callback as a one-element array.
		shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals(Uri.fromFile(picture), got.get(0)[0]);

		// the picker cancelled, then the options dialog cancelled: null each time
		view.getWebChromeClient().onShowFileChooser(view, callback, params);
		// A cancelled picker answers null.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		view.getWebChromeClient().onShowFileChooser(view, callback, params);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		// Cancelling the dialog answers null too, but only after the main looper runs the cancel
		// listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, got.size());
		assertNull(got.get(1));
		assertNull(got.get(2));

		// 拍照: the system hands the camera's file output to the media store, which answers a content URI
		MediaStoreProvider.register();
		view.getWebChromeClient().onShowFileChooser(view, callback, params);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
		// On success without result data, the callback gets a file URI in the image directory
		// instead of the content URI.
		assertEquals("file", got.get(3)[0].getScheme());
		assertEquals(ImageUtil.getDirPath(), new File(got.get(3)[0].getPath()).getParent());
		view.getWebChromeClient().onShowFileChooser(view, callback, params);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled camera also answers null.
		assertNull(got.get(4));

		// the screen recreated while the picker is open: the new one holds no callback to answer
		ActivityController<MangaeWebviewActivity> again = Robolectric.buildActivity(MangaeWebviewActivity.class,
				web.getIntent()).setup();
		// The new activity holds no callback, so this result reaches none and got keeps its five
		// answers.
		again.get().onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals(5, got.size());
	}
}
