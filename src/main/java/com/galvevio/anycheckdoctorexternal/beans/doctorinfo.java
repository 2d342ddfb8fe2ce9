/*
 * Carries a doctor's display name and head image string, readable through getters; no setters
 * exist.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 医生信息
 */
public class doctorinfo {

	public String username;

	public String headImage;

	public String getUsername() {
		return username;
	}

	public String getHeadImage() {
		return headImage;
	}
}
