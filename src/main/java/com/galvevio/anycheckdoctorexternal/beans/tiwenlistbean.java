/*
 * Holds one reading as six public String fields with plain accessors: creation time, result,
 * tempValue, test, judge and safeResult. Unlike sugar in Xuetanglistbean, the reading itself is
 * text.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 
 *耳温
 *
 */
public class tiwenlistbean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String createTime;
	
	public String result;
	
	/**
	 * Kept as text, so no number parsing happens here and any format, empty or null passes
	 * through.
	 */
	public String tempValue;
	
	public String test;
	
	public String judge;
	
	public String safeResult;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTempValue() {
		return tempValue;
	}

	public void setTempValue(String tempValue) {
		this.tempValue = tempValue;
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
