package com.galvevio.anycheckdoctorexternal.testactivity;

import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;

/**
 * 蓝牙血糖测量: Glucose 服务 0x1808, Glucose Measurement 特征 0x2A18
 */
public class TestXuetangActivity extends BleTestActivity {

	public TestXuetangActivity() {
		super("血糖测量", "xuetang", 0x1808, 0x2A18, ManualTestXuetangActivity.class,
				AnyCheckDoctorExternalConfig.xuetang2, AnyCheckDoctorExternalConfig.xuetang4);
	}

	/**
	 * [0]标志 (位0: 有时间偏移; 位2: 1为mol/L, 0为kg/L) [1-2]序号 [3-9]时间 [10-11]时间偏移 [之后]血糖 SFLOAT
	 */
	@Override
	protected String decode(byte[] data) {
		// When flag bit 0 announces the time offset, its two bytes come first, so the value starts
		// at 12 instead of 10.
		double value = sfloat(data, (data[0] & 0x01) != 0 ? 12 : 10);
		// mol/L 换算为 mmol/L; kg/L 换算为 mg/dL 再除以18
		double sugar = round((data[0] & 0x04) != 0 ? value * 1000 : value * 100000 / 18);
		record.addProperty("sugar", sugar);
		return sugar + " mmol/L";
	}
}
