/*
 * Manual entry of a single reading: initView gets the title, "xuetang" and one field label, and
 * fillRecord puts the value that check returns under sugar.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.os.Bundle;

import com.google.gson.JsonObject;

public class ManualTestXuetangActivity extends ManualTestBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView("血糖测量", "xuetang", "血糖(mmol/L)");
	}

	@Override
	protected boolean fillRecord(JsonObject record) {
		// check gets the field, label, 1 and 33, and the unit; a null result returns false and
		// leaves record unchanged.
		Float sugar = check(editinput, "血糖", 1, 33, "mmol/L");
		if (sugar == null)
			return false;
		record.addProperty("sugar", sugar);
		return true;
	}
}
