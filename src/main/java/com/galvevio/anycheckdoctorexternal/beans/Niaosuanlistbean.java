/*
 * Carries the same five record fields as Recordlistbean, declared here instead of inherited, plus
 * uaValue. Each field has a getter and a setter. It is Serializable with a fixed serialVersionUID.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 尿酸
 */
public class Niaosuanlistbean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String createTime;

	/**
	 * Boxed Float, so it can hold null, and unboxing a null value throws.
	 */
	public Float uaValue;

	public String result;

	public String test;

	public String judge;

	public String safeResult;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Float getUaValue() {
		return uaValue;
	}

	public void setUaValue(Float uaValue) {
		this.uaValue = uaValue;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public String getJudge() {
		return judge;
	}

	public void setJudge(String judge) {
		this.judge = judge;
	}

	public String getSafeResult() {
		return safeResult;
	}

	public void setSafeResult(String safeResult) {
		this.safeResult = safeResult;
	}
}
