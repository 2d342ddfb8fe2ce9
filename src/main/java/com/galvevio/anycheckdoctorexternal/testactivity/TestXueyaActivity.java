package com.galvevio.anycheckdoctorexternal.testactivity;

import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;

/**
 * 蓝牙血压测量: Blood Pressure 服务 0x1810, Blood Pressure Measurement 特征 0x2A35
 */
public class TestXueyaActivity extends BleTestActivity {

	public TestXueyaActivity() {
		super("血压测量", "xueya", 0x1810, 0x2A35, ManualTestXueyaActivity.class,
				AnyCheckDoctorExternalConfig.xueya2, AnyCheckDoctorExternalConfig.xueya4);
	}

	/**
	 * [0]标志 (位0: 1为kPa; 位1: 有时间; 位2: 有脉率) [1-2]收缩压 [3-4]舒张压 [5-6]平均压 (SFLOAT)
	 * [7-13]时间 [之后]脉率 SFLOAT
	 */
	@Override
	protected String decode(byte[] data) {
		// Flag bit 0 selects kPa: 16 kPa times 7.50062 is 120.01, which rounds to 120 mmHg.
		double unit = (data[0] & 0x01) != 0 ? 7.50062 : 1; // kPa 换算为 mmHg
		long systolic = Math.round(sfloat(data, 1) * unit);
		long diastolic = Math.round(sfloat(data, 3) * unit);
		record.addProperty("systolic", systolic);
		record.addProperty("diastolic", diastolic);
		String text = systolic + "/" + diastolic + " mmHg";
		if ((data[0] & 0x04) != 0) {
			// A time stamp (flag bit 1) pushes the pulse from byte 7 to 14. The pulse is not
			// scaled by unit, since it is a rate.
			long pulse = Math.round(sfloat(data, (data[0] & 0x02) != 0 ? 14 : 7));
			record.addProperty("pulse", pulse);
			text += "  脉率 " + pulse + " bpm";
		}
		return text;
	}
}
