/*
 * Covers the hand-entry measurement screens and their result pages: BMI, temperature, blood
 * pressure, glucose, and the oxygen advice page, all against the test server. fromSignParam enters
 * a screen the way a member's page does, first filling the application's patient fields with open,
 * then pressing an entry on SignParamActivity. submit, submitBMI and pickDate type and press as a
 * user would. Outcomes come from toasts, started intents and lastRecord, and refused input is
 * shown to store nothing by comparing the newest record id before and after. Result pages judge
 * either by the world health standard or by a doctor's own range, depending on the member.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.TestSupport;
import com.galvevio.anycheckdoctorexternal.beans.XueyangSubmitResult;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.SignParamActivity;
import com.galvevio.anycheckdoctorexternal.my.MangaeWebviewActivity;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ManualMeasurementsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetServer();
		TestSupport.mainScreen();
		// Opening m001 before every test means screens built directly, without fromSignParam,
		// still have a selected patient.
		open("m001", "P0001", "172");
	}

	/** The member as opening him leaves him (MyPerson.onItemClick). */
	private static void open(String id, String no, String height) {
		anycheckdoctorexternalApplication app = anycheckdoctorexternalApplication.getInstance();
		app.selectpatientid = id;
		app.patientNo = no;
		app.patienttype = "00";
		app.someperson = height;
	}

	/** Opens the member, his SignParamActivity as his page does, presses that entry and starts the screen it opens. */
	@SuppressWarnings("unchecked")
	private static Activity fromSignParam(String id, String no, String height, int entry) throws Exception {
		open(id, no, height);
		// These extras match what the member's page passes; the BMI screen prefills its height
		// from them.
		SignParamActivity s = Robolectric.buildActivity(SignParamActivity.class, new Intent().putExtra("no", no)
				.putExtra("height", height).putExtra("accountId", id)).setup().get();
		s.findViewById(entry).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		// The started class is read from the intent and built with that same intent, so its extras
		// reach the new screen.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the values into the inputs, in their order on the screen, and presses submit. */
	private static void submit(Activity a, String... values) {
		int[] ids = { R.id.editinput, R.id.editinput2, R.id.editinput3 };
		// Takes at most three values, typed into the inputs in order; with fewer values, the later
		// inputs keep what they hold.
		for (int i = 0; i < values.length; i++)
			((TextView) a.findViewById(ids[i])).setText(values[i]);
		a.findViewById(R.id.submibutton).performClick();
	}

	/** Types weight and height (if not filled in already) into the BMI screen and presses submit. */
	private static void submitBMI(Activity a, String weight, String height) {
		// A null height keeps whatever the height input already holds, such as a prefilled,
		// disabled value.
		if (height != null)
			((TextView) a.findViewById(R.id.editinput3)).setText(height);
		((TextView) a.findViewById(R.id.editinput2)).setText(weight);
		a.findViewById(R.id.submibutton).performClick();
	}

	/** Picks the date in the screen's date-time picker and presses OK. */
	private static void pickDate(Activity a, int year, int month, int day) {
		a.findViewById(R.id.editText_date).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, month, day);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work that the OK press posted, so the date field or the refusal toast is
		// ready to check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The last record the stub server stored. */
	private static JsonObject lastRecord() throws Exception {
		// Reads the whole records array through Gson and takes its last element.
		JsonElement[] r = new Gson().fromJson(TestSupport.serverState().get("records"), JsonElement[].class);
		return r[r.length - 1].getAsJsonObject();
	}

	/** The result page for that intent, once its advice has arrived. */
	private static Activity result(Class<? extends Activity> page, Intent intent) throws Exception {
		Activity a = Robolectric.buildActivity(page, intent).setup().get();
		// Settling lets the page's advice request finish, so its texts are final when asserted.
		TestSupport.settle();
		return a;
	}

	/** The history button opens the web page of that sign. */
	private static void assertHistory(Activity a, String sign) {
		a.findViewById(R.id.checkhistory).performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(MangaeWebviewActivity.class.getName(), web.getComponent().getClassName());
		WebView w = (WebView) Robolectric.buildActivity(MangaeWebviewActivity.class, web).setup().get().findViewById(R.id.webview);
		// The expected address is built from the application's patientNo, type 1 and the sign
		// passed in.
		assertEquals("http://health-portal.example/mobile/doctor/data/index/"
				+ anycheckdoctorexternalApplication.getInstance().patientNo + "?type=1&sign=" + sign, shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void bmiIsComputedStoredJudgedAndShownWithAdvice() throws Exception {
		Activity a = fromSignParam("m001", "P0001", "172", R.id.bmi);
		// With a known height of 172, the height input is prefilled and disabled, so only the
		// weight is typed.
		assertEquals("172", text(a, R.id.editinput3));
		assertFalse(a.findViewById(R.id.editinput3).isEnabled());
		submitBMI(a, "80", null);
		// The BMI field shows weight × 10000 / height² as Float.toString prints it: 800000 / 29584
		// ≈ 27.04, the figure the result page shows.
		assertEquals(80 * 10000f / (172f * 172f) + "", text(a, R.id.editinput));
		// Submission is asynchronous; the wait ends once the next screen has been started.
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		JsonObject stored = lastRecord();
		assertEquals("m001", stored.get("patientId").getAsString());
		assertEquals("bmi", stored.get("dataCode").getAsString());
		assertEquals(80, stored.get("weight").getAsInt());

		Activity page = result(AdviceTestBMIActivity.class, shadowOf(a).getNextStartedActivity());
		// The page shows the createTime that the server stored with the record.
		assertEquals("测量时间：" + stored.get("createTime").getAsString(), text(page, R.id.resulttiwentime));
		assertTrue(text(page, R.id.tiwenvalue).contains("27.04"));
		assertTrue(text(page, R.id.tiwenvalue2).contains("80") && text(page, R.id.tiwenvalue2).contains("172"));
		assertEquals("根据世界卫生组织标准本次检测结果为：", text(page, R.id.resultadvicetiwen));
		// 27.04 lies above the standard range 18.5~24, so the result reads high in 0xffcc0000 and
		// the advice list is filled.
		assertEquals("BMI偏高", text(page, R.id.resultvaluetiwen));
		assertEquals(0xffcc0000, ((TextView) page.findViewById(R.id.resultvaluetiwen)).getCurrentTextColor());
		assertEquals("{参考值：18.5~24}", text(page, R.id.resulttiwenRange));
		assertEquals("饮食\n减少油脂和甜食\n运动\n每天快走30分钟\n", text(page, R.id.tiwenadvices));
		assertHistory(page, "bmi");
	}

	@Test
	public void bmiDoctorJudgedShowsSafeResultAndDoctorRange() throws Exception {
		// m003 has a doctor-set range: 700000 / 30625 ≈ 22.86 falls inside 18~26, so the result is
		// normal, shown in 0xff00cc00, and both advice views are gone.
		Activity a = fromSignParam("m003", "P0003", "175", R.id.bmi);
		submitBMI(a, "70", null);
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Activity page = result(AdviceTestBMIActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("根据医生设定，本次检测结果为：", text(page, R.id.resultadvicetiwen));
		assertEquals("正常", text(page, R.id.resultvaluetiwen));
		assertEquals(0xff00cc00, ((TextView) page.findViewById(R.id.resultvaluetiwen)).getCurrentTextColor());
		assertEquals("{参考值：18~26}", text(page, R.id.resulttiwenRange));
		assertEquals(View.GONE, page.findViewById(R.id.tiwenadvices).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.tiwenadviceTV).getVisibility());
	}

	@Test
	public void bmiRangeChecksAndFutureDateSendNothing() throws Exception {
		// m002 has no height, so the height input is open for typing and every check below can be
		// reached.
		Activity a = fromSignParam("m002", "P0002", "", R.id.bmi);
		// The cases walk the checks in order: weight missing, weight outside 10~250, height
		// missing, height outside 10~250, and then a computed BMI outside 10~60. 10 kg at 200 cm
		// gives 100000 / 40000 = 2.5, and 250 kg at 100 cm gives 250.
		String[][] cases = { { "", "", "请输入体重" }, { "5", "", "体重的值为10~250KG" }, { "300", "", "体重的值为10~250KG" },
				{ "70", "", "请输入身高" }, { "70", "5", "身高的值为10~250cm" }, { "70", "300", "身高的值为10~250cm" },
				{ "10", "200", "BMI的值为10~60" }, { "250", "100", "BMI的值为10~60" } };
		// This is the newest stored id before any submit; the test compares it at the end to show
		// nothing was stored.
		String last = lastRecord().get("id").getAsString();
		for (String[] c : cases) {
			submitBMI(a, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}

		String date = text(a, R.id.editText_date);
		// The first day of next year lies in the future, so the choice is refused and the date
		// field keeps its old text.
		pickDate(a, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		assertEquals("时间不能填写未来时间", ShadowToast.getTextOfLatestToast());
		assertEquals(date, text(a, R.id.editText_date));
		// Settling runs any pending request before the newest id is compared.
		TestSupport.settle();
		assertEquals(last, lastRecord().get("id").getAsString());
	}

	@Test
	public void bmiFollowsEitherInputAndALoneDotDoesNotCrash() throws Exception {
		Activity a = fromSignParam("m002", "P0002", "", R.id.bmi);
		TextView weight = (TextView) a.findViewById(R.id.editinput2), height = (TextView) a.findViewById(R.id.editinput3);
		height.setText("175");
		// A lone dot in either field must not crash the recompute, and the next valid text brings
		// the BMI back.
		weight.setText(".");
		weight.setText("70");
		assertEquals(70 * 10000f / (175f * 175f) + "", text(a, R.id.editinput));
		height.setText(".");
		height.setText("180");
		// With height 180, the BMI becomes 700000 / 32400 ≈ 21.60.
		assertEquals(70 * 10000f / (180f * 180f) + "", text(a, R.id.editinput));
		a.findViewById(R.id.submibutton).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// A delta of 0 means the stored bmi is exactly the float the screen displays.
		assertEquals(70 * 10000f / (180f * 180f), lastRecord().get("bmi").getAsFloat(), 0);
		assertEquals(180, lastRecord().get("height").getAsInt());
	}

	@Test
	public void temperatureBloodPressureGlucoseAreStored() throws Exception {
		// The columns are: SignParam entry id, dataCode, the stored field checked, its expected
		// value, the comma-joined inputs in screen order, and the preference key set before the
		// screen opens. For xueya the inputs are 150, 95 and 80, and the checked diastolic value
		// is the second one.
		Object[][] screens = { { R.id.tiwen, "tiwen", "tempValue", "38.5", "38.5", "CheckBox_tw" },
				{ R.id.xueya, "xueya", "diastolic", "95", "150,95,80", "CheckBox_xy" },
				{ R.id.xuetang, "xuetang", "sugar", "7.5", "7.5", "CheckBox_xt" } };
		for (Object[] screen : screens) {
			// Each screen's preference key is set false before the screen is built.
			PreferenceUtil.getInstance(anycheckdoctorexternalApplication.getInstance()).setPreference((String) screen[5], false);
			Activity a = fromSignParam("m001", "P0001", "172", (Integer) screen[0]);
			// The picked date appears at the start of the stored createTime, followed by a time.
			pickDate(a, 2024, 4, 6);
			submit(a, ((String) screen[4]).split(","));
			// Once the server accepts, the screen finishes and the toast reads success.
			TestSupport.waitFor(a::isFinishing);
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
			JsonObject stored = lastRecord();
			assertEquals("m001", stored.get("patientId").getAsString());
			assertEquals(screen[1], stored.get("dataCode").getAsString());
			// Hand entries are stored with test "manual", while meter entries are stored with
			// "device".
			assertEquals("manual", stored.get("test").getAsString());
			assertTrue(stored.get("createTime").getAsString().startsWith("2024-05-06 "));
			assertEquals(Float.parseFloat((String) screen[3]), stored.get((String) screen[2]).getAsFloat(), 0);
		}
	}

	@Test
	public void manualRangeChecksAndServerRefusal() throws Exception {
		// Each case gives a screen class, its comma-joined inputs and the expected toast of the
		// first check that fails.
		Object[][] cases = { { ManualTestTiwenActivity.class, "", "请输入体温" },
				{ ManualTestTiwenActivity.class, "33", "体温的值为34~43℃" },
				{ ManualTestXueyaActivity.class, "260", "收缩压的值为50~250mmHg" },
				{ ManualTestXueyaActivity.class, "120,20", "舒张压的值为30~150mmHg" },
				{ ManualTestXueyaActivity.class, "120,80,", "请输入脉搏" },
				{ ManualTestXueyaActivity.class, "120,80,250", "脉搏的值为30~200bpm" },
				{ ManualTestXuetangActivity.class, "40", "血糖的值为1~33mmol/L" } };
		String last = lastRecord().get("id").getAsString();
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) c[0]).setup().get();
			// The -1 limit keeps trailing empty strings, so "120,80," types an empty pulse and
			// reaches the pulse-missing check, while "" gives one empty value.
			submit(a, ((String) c[1]).split(",", -1));
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		TestSupport.settle();
		// No case stored a record, so the newest id is unchanged.
		assertEquals(last, lastRecord().get("id").getAsString());

		// For an unknown member, the server refuses the record with "会员不存在", and the screen stays
		// open.
		open("nobody", "", "");
		Activity a = Robolectric.buildActivity(ManualTestTiwenActivity.class).setup().get();
		submit(a, "36.5");
		TestSupport.waitFor(() -> "会员不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void oxygenResultPageAutoAndDoctor() throws Exception {
		String[][] cases = { { "m001", "93", "根据世界卫生组织标准本次检测结果为：", "血氧偏低", "{参考值：≥95 %}" },
				{ "m003", "96", "根据医生设定，本次检测结果为：", "正常", "{参考值：≥93 %}" } };
		for (String[] c : cases) {
			// The record is posted straight to the server without the oxygen screen, and its data
			// is parsed into the XueyangSubmitResult that the page takes as "resultobj".
			String answer = TestSupport.post("/rest/data/record/collection", "{\"patientId\":\"" + c[0]
					+ "\",\"dataCode\":\"xueyang\",\"dataRecord\":{\"oxygen\":" + c[1] + ",\"pulse\":72,\"test\":\"device\"}}");
			XueyangSubmitResult r = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"),
					XueyangSubmitResult.class);
			Activity page = result(AdviceTestXueyangActivity.class,
					new Intent().putExtra("resultobj", r));
			assertEquals("测量时间：" + r.getCreateTime(), text(page, R.id.resulttiwentime));
			assertTrue(text(page, R.id.tiwenvalue).contains(c[1]) && text(page, R.id.tiwenvalue2).contains("72"));
			// m001 is judged by the standard range of at least 95 %, so 93 is low; m003 is judged
			// by the doctor's range of at least 93 %, so 96 is normal.
			assertEquals(c[2], text(page, R.id.resultadvicetiwen));
			assertEquals(c[3], text(page, R.id.resultvaluetiwen));
			// Low results use 0xffcc0000 and normal ones use 0xff00cc00, the same pair as on the
			// BMI page.
			assertEquals(c[0].equals("m001") ? 0xffcc0000 : 0xff00cc00,
					((TextView) page.findViewById(R.id.resultvaluetiwen)).getCurrentTextColor());
			assertEquals(c[4], text(page, R.id.resulttiwenRange));
			// Advice is listed only for the abnormal result; for the normal one the advice view is
			// gone.
			if (c[0].equals("m001"))
				assertEquals("就医\n血氧偏低，请尽快就医\n生活\n注意休息，避免剧烈运动\n", text(page, R.id.tiwenadvices));
			else
				assertEquals(View.GONE, page.findViewById(R.id.tiwenadvices).getVisibility());
			assertHistory(page, "xueyang");
		}
	}
}
