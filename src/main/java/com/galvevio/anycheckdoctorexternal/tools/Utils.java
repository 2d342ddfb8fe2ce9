package com.galvevio.anycheckdoctorexternal.tools;
import com.galvevio.anycheckdoctorexternal.beans.UserInfo;
// SKELETON: to be replaced
public class Utils {
	public static float paraseWeight(byte[] b) { return 0; }
	public static UserInfo getCurrentUserInfo(Double h) { return new UserInfo(); }
	public static UserInfo decodeUpdata(byte[] b, UserInfo i) { return i; }
	public static byte[] packageDownData(UserInfo i) { return new byte[0]; }
}
