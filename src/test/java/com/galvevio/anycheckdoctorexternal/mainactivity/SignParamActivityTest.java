/*
 * Tests of SignParamActivity as a member's page opens it. open logs in, puts member m001, patient
 * P0001 and a patienttype on the application singleton, then builds the screen with no, height and
 * accountId extras. The entry buttons are refused with a toast for patienttype 11 and 22. For 00
 * they open a device screen or a manual screen, chosen through the CheckBox_ preferences. The
 * second pager page loads the member's summary in a WebView, whose script bridge opens the history
 * screen. click returns the intent that was started, or null when nothing was started.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.galvevio.anycheckdoctorexternal.TestSupport;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.testactivity.*;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SignParamActivity as a member's page opens it (member m001, no P0001). */
@RunWith(RobolectricTestRunner.class)
public class SignParamActivityTest {

	private SignParamActivity open(String patienttype) throws Exception {
		// The logged-in main screen has to exist first because the screens use it as their
		// context.
		TestSupport.mainScreen();
		anycheckdoctorexternalApplication app = anycheckdoctorexternalApplication.getInstance();
		app.selectpatientid = "m001";
		app.patientNo = "P0001";
		app.patienttype = patienttype;
		return Robolectric.buildActivity(SignParamActivity.class, new Intent().putExtra("no", "P0001")
				.putExtra("height", "172").putExtra("accountId", "m001")).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each click's result is read exactly
	 * once.
	 */
	private Intent click(SignParamActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void entriesRefuseOtherDoctorsAndDeadMembers() throws Exception {
		int[] entries = { R.id.fat, R.id.tiwen, R.id.bmi, R.id.xueya, R.id.xueyang, R.id.xuetang, R.id.xindian };
		String[][] cases = { { "11", "该会员目前不是你的病人" }, { "22", "该人已去世，无法测量" } };
		SignParamActivity a = open("11");
		for (String[] c : cases) {
			// patienttype is changed after the screen is built and the refusals still follow it,
			// so it is read at click time and not when the screen is created.
			anycheckdoctorexternalApplication.getInstance().patienttype = c[0];
			for (int id : entries) {
				// Resetting before each click means the message checked comes from this entry
				// only.
				ShadowToast.reset();
				assertNull(click(a, id));
				assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			}
		}
	}

	@Test
	public void entriesOpenDeviceOrManualScreens() throws Exception {
		SignParamActivity a = open("00");
		Object[][] cases = { { R.id.tiwen, TestTiwenActivity.class, ManualTestTiwenActivity.class },
				{ R.id.xueya, TestXueyaActivity.class, ManualTestXueyaActivity.class },
				{ R.id.xuetang, TestXuetangActivity.class, ManualTestXuetangActivity.class },
				{ R.id.bmi, ManualTestBMIActivity.class, ManualTestBMIActivity.class },
				{ R.id.xueyang, TestXueyangActivity.class, TestXueyangActivity.class },
				{ R.id.xindian, TestXindianActivity.class, TestXindianActivity.class } };
		// The first pass runs with default preferences and expects device screens; after the three
		// switches are turned off, the second pass expects manual ones. BMI is always manual, and
		// xueyang and xindian always use the device screen.
		for (int off = 1; off <= 2; off++) {
			for (Object[] c : cases) {
				assertEquals(((Class<?>) c[off]).getName(), click(a, (Integer) c[0]).getComponent().getClassName());
			}
			for (String key : new String[] { "CheckBox_tw", "CheckBox_xy", "CheckBox_xt" }) {
				PreferenceUtil.getInstance(a).setPreference(key, false);
			}
		}
		// The fat entry passes "which" together with the height and accountId extras that open
		// gave the screen.
		Intent fat = click(a, R.id.fat);
		assertEquals(TestFatActivity.class.getName(), fat.getComponent().getClassName());
		assertEquals("体脂肪", fat.getStringExtra("which"));
		assertEquals("172", fat.getStringExtra("height"));
		assertEquals("m001", fat.getStringExtra("accountId"));
	}

	@Test
	public void secondPageIsTheSummaryWhoseHistoryCallOpensTemperature() throws Exception {
		SignParamActivity a = open("00");
		// The tab2 header moves the pager to page 1, where the summary WebView is loaded with the
		// patient number from open.
		a.findViewById(R.id.txt_tab2).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.v_table_pager)).getCurrentItem());
		WebView web = (WebView) a.findViewById(R.id.webview);
		assertEquals("https://health.example/mobile/doctor/data/index/P0001?type=0&sign=summary",
				shadowOf(web).getLastLoadedUrl());
		((SignParamActivity.JsObject) shadowOf(web).getJavascriptInterface("nativeProc")).EnterHistoryDetail();
		Intent history = shadowOf(a).getNextStartedActivity();
		assertEquals(historySignParamActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("体温", history.getStringExtra("which"));
	}
}
