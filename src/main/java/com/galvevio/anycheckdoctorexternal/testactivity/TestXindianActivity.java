package com.galvevio.anycheckdoctorexternal.testactivity;

import com.galvevio.anycheckdoctorexternal.config.AnyCheckDoctorExternalConfig;

/**
 * 蓝牙心电(心率)测量: Heart Rate 服务 0x180D, Heart Rate Measurement 特征 0x2A37
 */
public class TestXindianActivity extends BleTestActivity {

	public TestXindianActivity() {
		super("心电测量", "xindian", 0x180D, 0x2A37, null, AnyCheckDoctorExternalConfig.xindian2);
	}

	/**
	 * [0]标志 (位0: 1为16位心率) [1]或[1-2]心率 (bpm, 低字节在前)
	 */
	@Override
	protected String decode(byte[] data) {
		// With flag bit 0 set, the rate is 16 bits, low byte first: 0x2C 0x01 gives 300 bpm.
		// Otherwise byte 1 alone is the rate.
		int heartRate = (data[0] & 0x01) != 0 ? (data[1] & 0xff) | (data[2] & 0xff) << 8 : data[1] & 0xff;
		record.addProperty("heartRate", heartRate);
		return "心率 " + heartRate + " bpm";
	}
}
