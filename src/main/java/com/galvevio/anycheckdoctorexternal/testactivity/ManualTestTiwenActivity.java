/*
 * Manual entry of a single reading: initView gets the title, "tiwen" and one field label, and
 * fillRecord puts the value that check returns under tempValue.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.os.Bundle;

import com.google.gson.JsonObject;

public class ManualTestTiwenActivity extends ManualTestBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView("体温测量", "tiwen", "体温(℃)");
	}

	@Override
	protected boolean fillRecord(JsonObject record) {
		// check gets the input field, its label, 34 and 43, and the unit; on null, false is
		// returned before record is touched.
		Float tempValue = check(editinput, "体温", 34, 43, "℃");
		if (tempValue == null)
			return false;
		record.addProperty("tempValue", tempValue);
		return true;
	}
}
