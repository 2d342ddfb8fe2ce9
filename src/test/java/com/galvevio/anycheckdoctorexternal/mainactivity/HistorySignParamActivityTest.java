/*
 * Robolectric tests that open historySignParamActivity for seed members and check the record rows
 * it lists, the uric-acid chart's data, the body-composition detail screen and paging by pull.
 * Each test first builds a logged-in MainActivity through TestSupport.mainScreen, and the screens
 * take it as their context. open sets the member on the application singleton before the activity
 * is built with its "which" extra. Rows are read through the adapter that the
 * HeaderViewListAdapter wraps. Pulls are driven by calling the listener that the pull-to-refresh
 * list keeps in its mOnRefreshListener field.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.TestSupport;
import com.galvevio.anycheckdoctorexternal.adpters.HorizontalAdapter;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.testactivity.TichengfenDetailActivity;
import com.galvevio.anycheckdoctorexternal.views.HorizontalListView;
import com.galvevio.manbingdoctor.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The history screen of the signs, for the seed members' records. */
@RunWith(RobolectricTestRunner.class)
public class HistorySignParamActivityTest {

	/**
	 * The member has to be set before setup because the activity reads it while loading; which may
	 * be null, as the last case in the table shows.
	 */
	private historySignParamActivity open(String member, String which) throws Exception {
		anycheckdoctorexternalApplication.getInstance().selectpatientid = member;
		return Robolectric.buildActivity(historySignParamActivity.class, new Intent().putExtra("which", which))
				.setup().get();
	}

	/** The list's own rows (the pull-to-refresh list wraps them between its header and footer). */
	private static ListAdapter rows(PullToRefreshListView ptr) {
		// The refreshable ListView's adapter wraps the real one with header and footer views, so
		// these counts and positions cover records only, and position 0 is the newest record.
		return ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Looks the view up inside the given row, not in the activity, so the same id can be read from
	 * any row built by getView.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Table-driven: each case opens a fresh screen for one "which" value and member, checks one
	 * row, then pulls once or twice.
	 */
	@Test
	public void eachTabListsTheMembersRecordsAndPages() throws Exception {
		TestSupport.mainScreen();
		// which, member, tab, row, value view, value, result, colour, hand-entry mark; rows are newest first
		Object[][] cases = { { "体温", "m001", 0, 0, R.id.testvalue, "36.5℃", "体温正常", "#00cc00", false },
				{ "BMI", "m001", 1, 2, R.id.testBMIvalue, "BMI 22.3", "BMI正常", "#00cc00", true },
				{ "BMI", "m003", 1, 0, R.id.testBMIvalue, "BMI 27.1", "异常", "#cc0000", false },
				{ "血压", "m001", 2, 1, R.id.testvalue, "152/95mmHg", "血压偏高", "#cc0000", true },
				{ "血氧", "m001", 3, 0, R.id.testvalue, "97%", "血氧正常", "#00cc00", true },
				{ "血糖", "m001", 4, 1, R.id.testBMIvalue, "餐后", "血糖偏高", "#cc0000", true },
				{ "胆固醇", "m001", 5, 1, R.id.testvalue, "4.6mmol/L", "胆固醇正常", "#00cc00", false },
				{ "尿酸", "m001", 6, 0, R.id.testvalue, "0.31", "尿酸正常", "#00cc00", false },
				{ "体成分", "m001", 7, 0, R.id.valuetest1, "18.2%", null, null, false },
				{ "心电", "m001", 8, 0, R.id.testvalue, "108次/分", "心率偏高", "#cc0000", false },
				{ "12导心电", "m001", 9, 0, R.id.prdueValue1, "112次/分", "窦性心动过速", null, false },
				{ "moreall", "m001", 0, 0, R.id.testvalue, "36.5℃", "体温正常", "#00cc00", false },
				{ null, "m001", 0, 0, R.id.testvalue, "36.5℃", "体温正常", "#00cc00", false } };
		// Every case builds a new activity, so no tab or page state carries over from the case
		// before.
		for (Object[] c : cases) {
			historySignParamActivity a = open((String) c[1], (String) c[0]);
			HorizontalListView tabs = (HorizontalListView) a.findViewById(R.id.listView);
			// c[2] is the tab the strip's adapter marks as selected; "moreall" and a missing extra
			// both expect tab 0, the same tab as 体温.
			assertEquals(c[2], ((HorizontalAdapter) tabs.getAdapter()).id);
			PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.listview1);
			// The list becomes visible only after the first page's answer has been bound; reading
			// rows before that would find none.
			TestSupport.waitFor(() -> ptr.getVisibility() == View.VISIBLE);
			// Passing a null convertView makes the adapter inflate a new row, so what is checked
			// is what it binds for that position.
			View row = rows(ptr).getView((Integer) c[3], null, ptr);
			assertEquals(c[5], text(row, (Integer) c[4]));
			// A null result (体成分) means there is no result text to check, and a null colour
			// (12导心电) skips both the colour and the hand-entry mark.
			if (c[6] != null) {
				TextView result = (TextView) row.findViewById(R.id.testreult);
				assertEquals(c[6], result.getText().toString());
				if (c[7] != null) {
					assertEquals(Color.parseColor((String) c[7]), result.getCurrentTextColor());
					assertEquals(c[8], row.findViewById(R.id.handflag).getVisibility() == View.VISIBLE);
				}
			}
			// a pull from the end: the next page, or the toast when there is none
			int count = rows(ptr).getCount();
			// The library keeps the refresh listener in a private field, so it is read by name and
			// called directly, as a pull gesture would.
			OnRefreshListener<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener");
			// Clearing the toast log first means the final assertion can only pass on a toast
			// shown by this case's pulls.
			ShadowToast.reset();
			pull.onRefresh(ptr);
			// The cases on tab 0 are expected to have a first page of 30 rows, and a pull brings
			// the total to 32, so only there a second pull is needed before the no-more-data
			// toast. On every other tab the first pull already shows it.
			if (c[2].equals(0)) {
				assertEquals(30, count);
				TestSupport.waitFor(() -> rows(ptr).getCount() == 32);
				pull.onRefresh(ptr);
			}
			assertEquals("没有更多的数据了", ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Checks the uric-acid chart's lists, a body-composition detail screen, and paging with one
	 * record per page.
	 */
	@Test
	public void uricAcidChartAndBodyCompositionDetail() throws Exception {
		TestSupport.mainScreen();
		historySignParamActivity a = open("m001", "尿酸");
		// The chart view is taken before the wait; its lists are filled when the answer arrives,
		// so they are read only after the list shows.
		View chart = a.findViewById(R.id.niaosuan_view);
		TestSupport.waitFor(() -> a.findViewById(R.id.listview1).getVisibility() == View.VISIBLE);
		// oldest first; 1.2 mmol/L is kept at 1000; fewer than 7 dates are padded with empty labels
		assertEquals(Arrays.asList(360f, 480f, 1000f, 310f), ReflectionHelpers.getField(chart, "dataList"));
		assertEquals(Arrays.asList("11-06", "11-13", "11-20", "11-27", "", "", ""),
				ReflectionHelpers.getField(chart, "bottomTextList"));

		historySignParamActivity b = open("m001", "体成分");
		PullToRefreshListView ptr = (PullToRefreshListView) b.findViewById(R.id.listview1);
		TestSupport.waitFor(() -> ptr.getVisibility() == View.VISIBLE);
		// Row 1 is the second-newest record. Its lookmore button starts TichengfenDetailActivity,
		// and the test builds that screen from the same intent, so the detail shows the values
		// that this row passed on.
		rows(ptr).getView(1, null, ptr).findViewById(R.id.lookmore).performClick();
		Intent detail = shadowOf(b).getNextStartedActivity();
		assertEquals(TichengfenDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail layout holds one TextView per line: the time, then the result, then the
		// measures; index 27 is the total water line.
		LinearLayout rows = (LinearLayout) Robolectric.buildActivity(TichengfenDetailActivity.class, detail)
				.setup().get().findViewById(R.id.detail);
		assertEquals("测量时间：2026-11-12 09:00:00", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("结果：体脂偏高", ((TextView) rows.getChildAt(1)).getText().toString());
		assertEquals("体脂率：23.9%", ((TextView) rows.getChildAt(2)).getText().toString());
		assertEquals("总水分：40.3L", ((TextView) rows.getChildAt(27)).getText().toString());

		// a pull for the second page (one record a page) adds that page's record
		String request = "/rest/data/record/request", query = "patientId=m001&dataCode=tichengfen&pageSize=1&currentPage=";
		// failNext with status 200 makes the stub answer the next request on this path with the
		// given body. Here the body is the stub's own answer for page 1 at a page size of 1, so
		// the first load gets exactly one record whatever it asked for.
		TestSupport.failNext(request, 200, TestSupport.post(request, query + 1));
		historySignParamActivity c = open("m001", "体成分");
		PullToRefreshListView paged = (PullToRefreshListView) c.findViewById(R.id.listview1);
		TestSupport.waitFor(() -> paged.getVisibility() == View.VISIBLE);
		// The page-2 answer is queued only after the first load is shown, so it is taken by the
		// pull below and not by the initial request.
		TestSupport.failNext(request, 200, TestSupport.post(request, query + 2));
		ReflectionHelpers.<OnRefreshListener<ListView>>getField(paged, "mOnRefreshListener").onRefresh(paged);
		// After the pull the wrapped adapter holds the page-1 record followed by the page-2
		// record; the 23.9% matches the body-fat value on the detail screen above.
		TestSupport.waitFor(() -> rows(paged).getCount() == 2);
		assertEquals("23.9%", text(rows(paged).getView(1, null, paged), R.id.valuetest1));
	}
}
