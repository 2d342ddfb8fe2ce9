/*
 * Runs the body-fat scale screen and the five meter screens through whole measurements with
 * BleDevice objects that advertise to the shadowed Bluetooth adapter, send a measurement and, for
 * the scale, capture the user-data reply. Each test builds a screen, idles the main looper so
 * scanning and the bound service can act, then checks visible views, toasts and the last record
 * stored on the test server. The failure paths advance the clock by ten seconds so the screens
 * give up and show their failure views. FIVE is a single table that both meter tests walk row by
 * row.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ValueAnimator;
import com.galvevio.anycheckdoctorexternal.TestSupport;
import com.galvevio.anycheckdoctorexternal.beans.XueyangSubmitResult;
import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.mainactivity.SignParamActivity;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.devices.BleDevice;

/** Measuring with the BLE scale and the five meters (device stand-ins in stubs/devices). */
@RunWith(RobolectricTestRunner.class)
public class BleDevicesTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("robolectric.bindRealServices", "true"); // the screens bind BluetoothLeService
		TestSupport.resetServer();
		TestSupport.mainScreen();
	}

	@Test
	public void bodyFatWithTheScale() throws Exception {
		BleDevice scale = BleDevice.scale();
		// the sign entries of m002, whose height is not known
		SignParamActivity sign = Robolectric.buildActivity(SignParamActivity.class,
				new Intent().putExtra("height", "").putExtra("accountId", "m002")).setup().get();
		// With an empty height, the fat screen opened next first shows a dialog asking for one.
		sign.findViewById(R.id.fat).performClick();
		Intent intent = shadowOf(sign).getNextStartedActivity();
		TestFatActivity fat = Robolectric.buildActivity(TestFatActivity.class, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText height = dialog.findViewById(R.id.et_height);
		View confirm = dialog.findViewById(R.id.tv_height_confirm);
		// Checks run in order: first an empty input, then a value that does not parse or lies
		// above 250. Both "." and "251" get the range toast, and the dialog stays open.
		confirm.performClick();
		assertEquals("身高不能为空", ShadowToast.getTextOfLatestToast());
		height.setText(".");
		confirm.performClick();
		assertEquals("身高范围为0-250cm", ShadowToast.getTextOfLatestToast());
		height.setText("251");
		confirm.performClick();
		assertEquals("身高范围为0-250cm", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		height.setText("170");
		// 170 passes the checks, closes the dialog and is saved as "170.0" under the account id
		// plus "_height".
		confirm.performClick();
		assertFalse(dialog.isShowing());
		assertEquals("170.0", PreferenceUtil.getInstance(fat).getPreference("m002_height", ""));
		idle();
		// Once the height is known, exactly one LE scan callback is registered on the default
		// adapter.
		assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());

		// Advertising lets the screen find the scale and connect, after which RLtestok is visible.
		scale.advertise();
		idle();
		assertEquals(View.VISIBLE, fat.findViewById(R.id.RLtestok).getVisibility());
		// A commit before any measurement is refused.
		fat.findViewById(R.id.btn_measure_commit).performClick();
		assertEquals("请测量完之后再提交", ShadowToast.getTextOfLatestToast());
		scale.measure();
		idle();
		// The bytes the screen sent back are captured in scale.userFrame.
		scale.answerUser();
		idle();
		// user frame: 0xCA 0x02, male, 30 years (not known), 170.0 cm x10
		assertArrayEquals(new byte[] { (byte) 0xCA, 0x02, 1, 30, 0x06, (byte) 0xA4 }, scale.userFrame);
		assertEquals("测量完成", text(fat, R.id.tv_measure_status));
		// 22.6 matches 65.3 kg over 1.70 m squared, which is 65.3 / 2.89 ≈ 22.59, rounded to one
		// decimal.
		assertEquals("65.3 22.6 22.5 1500 55.0", text(fat, R.id.tv_measure_weight) + " " + text(fat, R.id.tv_measure_bmi)
				+ " " + text(fat, R.id.tv_measure_fat) + " " + text(fat, R.id.tv_measure_cal) + " " + text(fat, R.id.tv_measure_water));

		fat.findViewById(R.id.btn_measure_commit).performClick();
		// Submission is asynchronous; the screen finishes once the server has stored the record.
		TestSupport.waitFor(() -> fat.isFinishing());
		JsonObject record = lastRecord();
		// fatRate and height are printed as JSON numbers, 22.5 and 170.0, so the dialog's height
		// reaches the record.
		assertEquals("m002 zhifangmeifu 22.5 170.0", record.get("patientId").getAsString() + " "
				+ record.get("dataCode").getAsString() + " " + record.get("fatRate") + " " + record.get("height"));
		Intent next = shadowOf(fat).getNextStartedActivity();
		// The next intent opens the fat advice page, which shows the fat value with its judgement.
		Activity advice = Robolectric.buildActivity(AdviceTestFatActivity.class, next).setup().get();
		assertTrue(text(advice, R.id.tv_fat_values).contains("体脂肪：22.5 %"));
		assertTrue(text(advice, R.id.tv_fat_result).contains("体脂正常"));
	}

	@Test
	public void bodyFatScaleNotFound() throws Exception {
		ValueAnimator.setFrameDelay(1000); // fewer frames of the connecting animation while the clock runs
		Intent intent = new Intent().putExtra("height", "172").putExtra("accountId", "m001");
		TestFatActivity fat = Robolectric.buildActivity(TestFatActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, fat.findViewById(R.id.RLconnecting).getVisibility());
		// With no scale advertising, ten seconds on the clock make the screen give up connecting
		// and show its failure view.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, fat.findViewById(R.id.RLconnecfail).getVisibility());
	}

	/**
	 * The columns for each meter are: screen class, dataCode, the config value given to
	 * BleDevice.meter, the expected shown value, the stored field, its stored value, and the
	 * manual twin screen, or null where there is none.
	 */
	static final Object[][] FIVE = {
			{ TestTiwenActivity.class, "tiwen", AnyCheckDoctorExternalConfig.tiwen2, "36.8 ℃", "tempValue", "36.8", ManualTestTiwenActivity.class },
			{ TestXueyaActivity.class, "xueya", AnyCheckDoctorExternalConfig.xueya2, "128/82 mmHg  脉率 72 bpm", "systolic", "128", ManualTestXueyaActivity.class },
			{ TestXuetangActivity.class, "xuetang", AnyCheckDoctorExternalConfig.xuetang2, "5.6 mmol/L", "sugar", "5.6", ManualTestXuetangActivity.class },
			{ TestXueyangActivity.class, "xueyang", AnyCheckDoctorExternalConfig.xueyang2, "血氧 97 %  脉率 75 bpm", "oxygen", "97", null },
			{ TestXindianActivity.class, "xindian", AnyCheckDoctorExternalConfig.xindian2, "心率 76 bpm", "heartRate", "76", null } };

	@Test
	@SuppressWarnings("unchecked")
	public void fiveMetersMeasureAndSubmit() throws Exception {
		// The meter screens are built without extras, so the patient comes from the application's
		// selected id.
		anycheckdoctorexternalApplication.getInstance().selectpatientid = "m001";
		for (Object[] m : FIVE) {
			BleDevice meter = BleDevice.meter((String) m[1], (String) m[2]);
			// Keeps the controller so this screen can be destroyed at the end of its round.
			ActivityController<BleTestActivity> c = Robolectric.buildActivity((Class<BleTestActivity>) m[0]).setup();
			BleTestActivity screen = c.get();
			// The first idle lets the screen start scanning before the meter advertises.
			idle();
			meter.advertise();
			idle();
			assertEquals(View.VISIBLE, screen.findViewById(R.id.RLconnected).getVisibility());
			meter.measure();
			idle();
			// For xueya the shown text includes the pulse, but only systolic 128 is checked in the
			// record.
			assertEquals(m[3], text(screen, R.id.tv_measure_value));
			screen.findViewById(R.id.btn_measure_commit).performClick();
			TestSupport.waitFor(() -> screen.isFinishing());
			JsonObject record = lastRecord();
			// Each record carries test "device", while the manual screens store "manual".
			assertEquals("m001 " + m[1] + " " + m[5] + " device", record.get("patientId").getAsString() + " "
					+ record.get("dataCode").getAsString() + " " + record.get((String) m[4]).getAsString() + " "
					+ record.get("test").getAsString());
			// Only the xueyang screen goes on to an advice page, passing the server result as a
			// serializable extra; the other four only toast success.
			if (m[1].equals("xueyang")) {
				Intent next = shadowOf(screen).getNextStartedActivity();
				assertEquals(AdviceTestXueyangActivity.class.getName(), next.getComponent().getClassName());
				assertEquals("97", ((XueyangSubmitResult) next.getSerializableExtra("resultobj")).getOxygen());
			} else {
				assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
			}
			// Ends this screen's lifecycle before the next meter's screen is built in the same
			// test.
			c.destroy();
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void enterByHandAndFailedScanOpenTheManualTwin() throws Exception {
		for (Object[] m : FIVE) {
			BleTestActivity screen = Robolectric.buildActivity((Class<BleTestActivity>) m[0]).setup().get();
			// No meter advertises here, so ten seconds on the clock bring each screen to its
			// failure view.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			assertEquals(View.VISIBLE, screen.findViewById(R.id.RLconnecfail).getVisibility());
			// The xueyang and xindian rows have no manual twin, so their hand-entry link stays
			// hidden and the row ends here.
			if (m[6] == null) {
				assertEquals(View.GONE, screen.findViewById(R.id.tvR_connectfail).getVisibility());
				continue;
			}
			// Both the link on the failure view and, on a fresh screen, the link on the connecting
			// view open the manual twin.
			screen.findViewById(R.id.tvR_connectfail).performClick();
			assertEquals(((Class<?>) m[6]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			screen = Robolectric.buildActivity((Class<BleTestActivity>) m[0]).setup().get();
			screen.findViewById(R.id.tvR_connecting).performClick();
			assertEquals(((Class<?>) m[6]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	static void idle() {
		// Runs only tasks that are already due; unlike idleFor, it does not move the clock, so no
		// timeout fires.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static JsonObject lastRecord() throws Exception {
		JsonArray records = TestSupport.serverState().getAsJsonArray("records");
		// Takes the last element of the server's records array; the tests read it right after a
		// submit.
		return records.get(records.size() - 1).getAsJsonObject();
	}
}
