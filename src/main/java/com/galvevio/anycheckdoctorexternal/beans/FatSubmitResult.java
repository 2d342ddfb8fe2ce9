/*
 * Holds a submission reply made of a time plus the judge, result, safeResult and standard strings,
 * with no measured value. It is Serializable with a fixed serialVersionUID.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 体脂肪提交结果
 */
public class FatSubmitResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createTime;

	public String judge;

	public String result;

	public String safeResult;

	public String standard;

	public String getCreateTime() {
		return createTime;
	}

	public String getJudge() {
		return judge;
	}

	public String getResult() {
		return result;
	}

	public String getSafeResult() {
		return safeResult;
	}

	public String getStandard() {
		return standard;
	}
}
