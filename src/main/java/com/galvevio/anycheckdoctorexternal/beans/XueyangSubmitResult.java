/*
 * Holds a reply with an id, a time, oxygen and pulse readings and several verdict and level texts,
 * all as strings. Each of the ten fields has a getter and none has a setter, so values arrive by
 * direct field assignment or by reflection.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 血氧提交结果
 */
public class XueyangSubmitResult implements Serializable {

	/**
	 * Keeps Java-serialized copies compatible while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public String id;

	public String createTime;

	public String oxygen;

	public String pulse;

	public String judge;

	public String result;

	public String level;

	public String minOxygen;

	public String safeResult;

	public String standard;

	public String getId() {
		return id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOxygen() {
		return oxygen;
	}

	public String getPulse() {
		return pulse;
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

	public String getMinOxygen() {
		return minOxygen;
	}

	public String getSafeResult() {
		return safeResult;
	}

	public String getStandard() {
		return standard;
	}
}
