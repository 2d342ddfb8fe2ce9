/*
 * Manual entry with three fields, one for each of editinput, editinput2 and editinput3, each
 * passed to check with its own bounds and unit; the first null ends fillRecord with false.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.os.Bundle;

import com.google.gson.JsonObject;

public class ManualTestXueyaActivity extends ManualTestBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView("血压测量", "xueya", "收缩压(mmHg)", "舒张压(mmHg)", "脉搏(bpm)");
	}

	@Override
	protected boolean fillRecord(JsonObject record) {
		// The order of checks sets which field is reported first: systolic, then diastolic, then
		// pulse.
		Float systolic = check(editinput, "收缩压", 50, 250, "mmHg");
		if (systolic == null)
			return false;
		Float diastolic = check(editinput2, "舒张压", 30, 150, "mmHg");
		if (diastolic == null)
			return false;
		Float pulse = check(editinput3, "脉搏", 30, 200, "bpm");
		if (pulse == null)
			return false;
		// Properties are added only after all three checks pass, so a rejected field never leaves
		// a partial record.
		record.addProperty("systolic", systolic);
		record.addProperty("diastolic", diastolic);
		record.addProperty("pulse", pulse);
		return true;
	}
}
