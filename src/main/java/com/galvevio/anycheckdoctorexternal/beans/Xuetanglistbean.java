/*
 * Holds one reading with its creation time, result text, sugarType, test, judge and safeResult
 * strings, and a single numeric value, sugar. Fields are public and also have plain accessors, so
 * direct writes and setters reach the same storage.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 
 * 血糖
 * 
 *
 */
public class Xuetanglistbean implements Serializable {

	

	private static final long serialVersionUID = 1L;

	
	public String createTime;
	
	public String result;
	
	public String sugarType;
	
	public String test;
	
	/**
	 * Boxed so an absent value stays null; unboxing it into a float throws NullPointerException.
	 */
	public Float sugar;
	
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

	public String getSugarType() {
		return sugarType;
	}

	public void setSugarType(String sugarType) {
		this.sugarType = sugarType;
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public Float getSugar() {
		return sugar;
	}

	public void setSugar(Float sugar) {
		this.sugar = sugar;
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
