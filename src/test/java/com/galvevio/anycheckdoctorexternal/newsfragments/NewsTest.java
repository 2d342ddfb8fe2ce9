/*
 * Drives the two news list fragments and the trace detail screen against the test server,
 * asserting on rows, toasts, stored server state and registered receivers. show places a fragment
 * in the main screen and settles it, and pull fakes the end-of-list drag that asks for the next
 * page. marks and labels turn list rows into compact strings, and each assertion compares a whole
 * string at once. The trace test is one ordered story: opening an item marks it read, replying
 * clears its unanswered mark, and detaching and reattaching the fragment checks how many broadcast
 * receivers it holds.
 */
package com.galvevio.anycheckdoctorexternal.newsfragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.TestSupport;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.MainActivity;
import com.galvevio.anycheckdoctorexternal.newsdetails.TraceActivity;
import com.galvevio.manbingdoctor.R;
import com.google.gson.JsonArray;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts from the same server data, so row counts and the read or replied state
		// of interventions never carry over between tests.
		TestSupport.resetServer();
	}

	/** Puts the fragment into the main screen's tab_content and returns its list. */
	private static PullToRefreshListView show(Fragment f) throws Exception {
		MainActivity main = TestSupport.mainScreen();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, f).commit();
		// Settling runs the commit and the first load, so getView is non-null when the list is
		// looked up below.
		TestSupport.settle();
		return (PullToRefreshListView) f.getView().findViewById(R.id.listview1);
	}

	/** A finger pull from the end of the list. */
	private static void pull(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		// Scrolling to the second-to-last position puts the list at its end, so the drag below
		// starts from there.
		lv.setSelection(lv.getCount() - 2);
		// Gives the looper time to handle the new selection before any touch arrives.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y coordinate: the finger goes down at 300, moves up to 0
		// and lifts, a drag toward the top that pulls from the bottom edge. Every event uses the
		// same t as its down time and event time, and x stays at 50.
		int[][] moves = { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 280 },
				{ MotionEvent.ACTION_MOVE, 270 }, { MotionEvent.ACTION_MOVE, 0 }, { MotionEvent.ACTION_UP, 0 } };
		for (int[] m : moves) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
		}
	}

	@Test
	public void allShowsTemperatureRecordsAndPages() throws Exception {
		PullToRefreshListView ptr = show(new News_All());
		// The pull-to-refresh list wraps the row adapter in a HeaderViewListAdapter; the wrapped
		// adapter counts data rows only, without header or footer views.
		ListAdapter rows = ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
		TestSupport.waitFor(() -> rows.getCount() == 30);
		pull(ptr);
		// The first page gives 30 rows, and the pull loads a second page that adds 3, for 33.
		TestSupport.waitFor(() -> rows.getCount() == 33);
		// Two idle seconds let the finished refresh settle before the next pull.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		pull(ptr);
		// The second pull finds no further page: it only toasts, and the count stays at 33.
		assertEquals("没有更多的数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(33, rows.getCount());
	}

	private static TextView text(ListView lv, int child, int id) {
		return (TextView) lv.getChildAt(child).findViewById(id);
	}

	/** The visible marks of the intervention rows ("新", "未反馈"). */
	private static String marks(ListView lv) {
		String s = "";
		// Children 1 to 3 are the three intervention rows, and child 0 is skipped. For example,
		// "新|新未反馈||" means the first row shows only the new mark, the second shows both marks and
		// the third shows neither.
		for (int i = 1; i <= 3; i++) {
			for (int id : new int[] { R.id.newtext, R.id.newtext1 }) {
				// A hidden mark adds nothing, so only a mark's visibility changes the string.
				s += text(lv, i, id).getVisibility() == View.VISIBLE ? text(lv, i, id).getText() : "";
			}
			s += "|";
		}
		return s;
	}

	private static String labels(ListView thread) {
		String s = "";
		// Adds one "topic:content|" piece per visible thread row, in order, so the whole thread
		// compares as a single string.
		for (int i = 0; i < thread.getChildCount(); i++) {
			s += text(thread, i, R.id.topic).getText() + ":" + text(thread, i, R.id.content).getText() + "|";
		}
		return s;
	}

	private static TraceActivity open(Intent intent, int rows) throws Exception {
		TraceActivity t = Robolectric.buildActivity(TraceActivity.class, intent).setup().get();
		ListView thread = (ListView) t.findViewById(R.id.listview);
		// Returns only once the thread shows the expected number of rows: the topic row plus one
		// row per reply.
		TestSupport.waitFor(() -> thread.getChildCount() == rows);
		return t;
	}

	@Test
	public void traceListsOpensThreadAndReplies() throws Exception {
		News_Trace trace = new News_Trace();
		PullToRefreshListView ptr = show(trace);
		ListView lv = ptr.getRefreshableView();
		// Waits for four children: child 0 plus the three intervention rows that marks reads.
		TestSupport.waitFor(() -> lv.getChildCount() == 4);
		// newest first: i3 unread, one reply; i2 unread, no replies; i1 read with replies
		assertEquals("新|新未反馈||", marks(lv));
		assertEquals("本周请复查血糖", text(lv, 2, R.id.content).getText());

		// Pressing the second intervention's link clears its new mark in the list at once and
		// starts TraceActivity from the application's main context.
		text(lv, 2, R.id.lookmore).performClick();
		assertEquals("新|未反馈||", marks(lv));
		Intent intent = shadowOf((Activity) anycheckdoctorexternalApplication.getInstance().mainContext).getNextStartedActivity();
		assertEquals(TraceActivity.class.getName(), intent.getComponent().getClassName());
		// The extras carry the intervention's id, its list index 1, and the content, time and
		// doctor shown in that row.
		assertEquals("i2 1 本周请复查血糖 2026-11-28 09:00:00 李明", intent.getStringExtra("interveneId") + " "
				+ intent.getIntExtra("position", -1) + " " + intent.getStringExtra("content") + " "
				+ intent.getStringExtra("createTime") + " " + intent.getStringExtra("doctorUsername"));
		TraceActivity t = open(intent, 1);
		ListView thread = (ListView) t.findViewById(R.id.listview);
		assertEquals("干预主题:本周请复查血糖|", labels(thread));
		// Index 1 of the server's interventions array is the one just opened, and the detail
		// screen has marked it read on the server.
		JsonObject i2 = TestSupport.serverState().getAsJsonArray("interventions").get(1).getAsJsonObject();
		assertEquals(true, i2.get("isRead").getAsBoolean());

		// an empty reply is refused here
		TextView input = (TextView) t.findViewById(R.id.inputcontent);
		// With the input still empty, submit is refused with a toast.
		t.findViewById(R.id.submitbutton).performClick();
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

		input.setText("已预约周五复查");
		t.findViewById(R.id.submitbutton).performClick();
		// A reply adds a second row to the thread. The stored thread below holds only the reply,
		// so its size is 1, because the topic row comes from the intervention itself.
		TestSupport.waitFor(() -> thread.getChildCount() == 2);
		assertEquals("干预主题:本周请复查血糖|干预追加:已预约周五复查|", labels(thread));
		JsonArray stored = TestSupport.serverState().getAsJsonArray("interventions").get(1).getAsJsonObject()
				.getAsJsonArray("thread");
		assertEquals(1, stored.size());
		assertEquals("已预约周五复查", stored.get(0).getAsJsonObject().get("content").getAsString());
		// After the reply, the list row loses its unanswered mark, while the first row keeps its
		// new mark.
		assertEquals("新|||", marks(lv));

		// a thread with patient replies
		Intent i1 = new Intent().putExtra("interveneId", "i1").putExtra("position", 0);
		ListView t1 = (ListView) open(i1, 4).findViewById(R.id.listview);
		assertEquals("干预主题:请每天早晚各测量一次血压|反馈内容:好的，已经开始测量|干预追加:血压偏高时请减少盐的摄入|反馈追加:已经减盐了|",
				labels(t1));
		View again = t1.getAdapter().getView(1, null, t1); // bound again, same label
		assertEquals("反馈内容", ((TextView) again.findViewById(R.id.topic)).getText().toString());

		// the list's view holds its receiver while it lives, once
		FragmentManager fm = trace.getFragmentManager();
		fm.beginTransaction().detach(trace).commit();
		fm.executePendingTransactions();
		// After detach, no ReceiveBroadCast is registered; after attach, exactly one is, with no
		// second copy.
		assertEquals(0, traceReceivers());
		fm.beginTransaction().attach(trace).commit();
		fm.executePendingTransactions();
		assertEquals(1, traceReceivers());
	}

	private static long traceReceivers() {
		// Counts the application-wide registrations whose receiver is a
		// News_Trace.ReceiveBroadCast.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.getBroadcastReceiver() instanceof News_Trace.ReceiveBroadCast).count();
	}

	@Test
	public void traceNextPageFailedIsAskedAgainAndFalseReplyEndsThePull() throws Exception {
		String path = "/rest/app/interact/intervene";
		// The next answer, which is the first page, has no rows but a count of 31 and a pageNum of
		// 2, so more pages remain to pull.
		TestSupport.failNext(path, 200, "{\"result\":true,\"code\":\"success\",\"msg\":\"\",\"data\":{\"content\":[],\"count\":31,\"pageNum\":2}}");
		PullToRefreshListView ptr = show(new News_Trace());
		// The first pull then gets a 500 response with an empty body.
		TestSupport.failNext(path, 500, "");
		pull(ptr);
		// The loading dialog closes after the failure, and two more seconds pass before the next
		// pull.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The next pull reaches the server again and gets result false; its msg "x" is shown as a
		// toast.
		TestSupport.failNext(path, 200, "{\"result\":false,\"code\":\"error\",\"msg\":\"x\"}");
		pull(ptr);
		TestSupport.waitFor(() -> "x".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After the false reply, the list is no longer refreshing, so the pull has ended.
		assertFalse(ptr.isRefreshing());
	}
}
