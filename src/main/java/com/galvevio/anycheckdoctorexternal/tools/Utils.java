package com.galvevio.anycheckdoctorexternal.tools;

import com.galvevio.anycheckdoctorexternal.beans.UserInfo;
import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;

/**
 * 体脂秤的数据帧 (字节从0数起; 两字节的数值高字节在前):
 *
 * 精品手机秤 (首字节高4位不为0x1), 秤发出, 经体重特征 1a2ea400-75b9-11e2-be05-0002a5d5c51b 通知:
 *   体重帧     6字节: [0]0xCA [1]0x01 [2]0x00 [3]0x00 [4-5]体重x10 (kg)
 *   身体数据帧 10字节: [0]0xCA [1]0x03 [2-3]体重x10 (kg) [4-5]体脂率x10 (%) [6-7]水分率x10 (%) [8-9]热量 (kcal)
 *              (体重不为0, [2][3]不会同为0, 以此与体重帧区分)
 * 手机写入体脂特征 29f11080-75b9-11e2-8bf6-0002a5d5c51b:
 *   用户帧     6字节: [0]0xCA [1]0x02 [2]性别 (1男 0女) [3]年龄 [4-5]身高x10 (cm)
 *   秤收到体重后等待用户帧, 据此测量并发出身体数据帧.
 * 智能手机秤 (首字节高4位为0x1):
 *   体重帧     3字节: [0]0x10 [1-2]体重x10 (kg)
 */
public class Utils {

	private static final int DEFAULT_AGE = 30;

	/**
	 * 智能手机秤的体重 (kg)
	 */
	public static float paraseWeight(byte[] data) {
		// Bytes 1-2 hold tenths of a kg, high byte first: 0x02 0xBC gives 700 / 10 = 70.0 kg.
		return (float) (word(data, 1) / 10.0);
	}

	/**
	 * 当前测量者: 性别和年龄取自应用 (未设置时为男, 30岁), 身高为输入的身高
	 */
	public static UserInfo getCurrentUserInfo(Double height) {
		anycheckdoctorexternalApplication app = anycheckdoctorexternalApplication.getInstance();
		UserInfo info = new UserInfo();
		// Any sex other than "female", null included, is sent as 1.
		info.mSex = "female".equals(app.sex) ? 0 : 1;
		// An age of 0 or below counts as unset.
		info.mAge = app.age > 0 ? app.age : DEFAULT_AGE;
		info.mHeight = height;
		return info;
	}

	/**
	 * 用户帧
	 */
	public static byte[] packageDownData(UserInfo info) {
		// Height is sent in tenths of a cm: 172.5 cm gives 1725, sent as bytes 0x06 0xBD.
		int height = (int) Math.round(info.mHeight * 10);
		return new byte[] { (byte) 0xCA, 0x02, (byte) info.mSex, (byte) info.mAge, (byte) (height >> 8), (byte) height };
	}

	/**
	 * 身体数据帧: 体重、体脂率、水分率、热量, BMI由体重和身高算出
	 */
	public static UserInfo decodeUpdata(byte[] data, UserInfo info) {
		double weight = word(data, 2) / 10.0;
		// Height is converted from cm to m for BMI: 70.0 kg at 172 cm gives 70 / 2.9584 = 23.66,
		// shown as 23.7.
		double height = info.mHeight / 100;
		info.mBodyInfo.mWeight = String.valueOf(weight);
		info.mBodyInfo.mFat = String.valueOf(word(data, 4) / 10.0);
		info.mBodyInfo.mWater = String.valueOf(word(data, 6) / 10.0);
		info.mBodyInfo.mCalorie = String.valueOf(word(data, 8));
		info.mBodyInfo.mBmi = String.valueOf(Math.round(weight / (height * height) * 10) / 10.0);
		return info;
	}

	private static int word(byte[] data, int i) {
		return (data[i] & 0xff) << 8 | data[i + 1] & 0xff;
	}
}
