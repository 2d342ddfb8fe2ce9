/*
 * Pairs a creation time with two Integer lists, oxyData and pulseData, that start empty rather
 * than null. It is not Serializable, unlike the other beans, and nothing keeps the two lists the
 * same length.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.util.ArrayList;

/**
 * 血氧数据
 * 
 *
 */
public class xueyangdata {

	public String createTime;

	public ArrayList<Integer> oxyData = new ArrayList<Integer>();

	public ArrayList<Integer> pulseData = new ArrayList<Integer>();

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public ArrayList<Integer> getOxyData() {
		return oxyData;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here.
	 */
	public void setOxyData(ArrayList<Integer> oxyData) {
		this.oxyData = oxyData;
	}

	public ArrayList<Integer> getPulseData() {
		return pulseData;
	}

	public void setPulseData(ArrayList<Integer> pulseData) {
		this.pulseData = pulseData;
	}

}
