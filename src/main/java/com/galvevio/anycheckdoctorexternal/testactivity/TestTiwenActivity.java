package com.galvevio.anycheckdoctorexternal.testactivity;

import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;

/**
 * 蓝牙体温测量: Health Thermometer 服务 0x1809, Temperature Measurement 特征 0x2A1C
 */
public class TestTiwenActivity extends BleTestActivity {

	public TestTiwenActivity() {
		super("体温测量", "tiwen", 0x1809, 0x2A1C, ManualTestTiwenActivity.class,
				AnyCheckDoctorExternalConfig.tiwen2, AnyCheckDoctorExternalConfig.tiwen4);
	}

	/**
	 * [0]标志 (位0: 1为华氏度) [1-4]体温 FLOAT
	 */
	@Override
	protected String decode(byte[] data) {
		double temp = floatValue(data, 1);
		if ((data[0] & 0x01) != 0) {
			// Flag bit 0 set means Fahrenheit, converted to Celsius: 98.6 °F gives (98.6 - 32) /
			// 1.8 = 37.0 ℃.
			temp = (temp - 32) / 1.8;
		}
		temp = round(temp);
		record.addProperty("tempValue", temp);
		return temp + " ℃";
	}
}
