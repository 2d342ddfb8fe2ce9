/*
 * Reads one oximeter notification into the shared record and shows oxygen and pulse; once the base
 * class reports the submit reply, it parses that reply and opens the advice screen with its data.
 */
package com.galvevio.anycheckdoctorexternal.testactivity;

import android.content.Intent;

import com.galvevio.anycheckdoctorexternal.beans.AllResult;
import com.galvevio.anycheckdoctorexternal.beans.XueyangSubmitResult;
import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 蓝牙血氧测量: Pulse Oximeter 服务 0x1822, PLX Spot-check Measurement 特征 0x2A5E
 */
public class TestXueyangActivity extends BleTestActivity {

	public TestXueyangActivity() {
		// Unlike the temperature, glucose and pressure screens, null is passed where those pass
		// their manual-entry class.
		super("血氧测量", "xueyang", 0x1822, 0x2A5E, null, AnyCheckDoctorExternalConfig.xueyang2);
	}

	/**
	 * [0]标志 [1-2]血氧 SFLOAT (%) [3-4]脉率 SFLOAT (bpm)
	 */
	@Override
	protected String decode(byte[] data) {
		// Both values are SFLOAT fields rounded to whole numbers, so 97.6 becomes 98.
		long oxygen = Math.round(sfloat(data, 1));
		long pulse = Math.round(sfloat(data, 3));
		record.addProperty("oxygen", oxygen);
		record.addProperty("pulse", pulse);
		return "血氧 " + oxygen + " %  脉率 " + pulse + " bpm";
	}

	@Override
	protected void onSubmitted(String response) {
		// The TypeToken keeps the generic type, so data is read as XueyangSubmitResult rather than
		// as a plain map.
		AllResult<XueyangSubmitResult> result = new Gson().fromJson(response,
				new TypeToken<AllResult<XueyangSubmitResult>>() {}.getType());
		Intent intent = new Intent(this, AdviceTestXueyangActivity.class);
		intent.putExtra("resultobj", result.data);
		startActivity(intent);
		// finish removes this screen, so going back from the advice screen skips it.
		finish();
	}
}
