package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 体征记录的公共项: 测量时间, 判定 (auto 自动 / doctor 医生), 结果, 安全值, 测量方式
 */
public class Recordlistbean {

	public String createTime;

	public String result;

	public String test;

	/**
	 * showResult treats any value other than "doctor", including null, as automatic.
	 */
	public String judge;

	public String safeResult;

	public String getCreateTime() {
		return createTime;
	}

	public String getResult() {
		return result;
	}

	public String getTest() {
		return test;
	}

	public String getJudge() {
		return judge;
	}

	public String getSafeResult() {
		return safeResult;
	}
}
