package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 体脂肪提交结果
 */
public class FatSubmitResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String createTime;

	public String judge;

	public String result;

	public String level;

	public String safeResult;

	public String standard;

	public String getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getJudge() {
		return judge;
	}

	public String getResult() {
		return result;
	}

	public String getLevel() {
		return level;
	}

	public String getSafeResult() {
		return safeResult;
	}

	public String getStandard() {
		return standard;
	}
}
