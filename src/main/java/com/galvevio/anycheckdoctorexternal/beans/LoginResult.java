/*
 * Holds the login reply: account, doctor account id, doctor id, patient id, height and sex. All
 * are Strings read through getters only, with no setters.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 登录结果
 */
public class LoginResult {

	public String docAccoundId;

	public String doctorId;

	public String account;

	public String patientId;

	public String height;

	public String sex;

	public String getDocAccoundId() {
		return docAccoundId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getAccount() {
		return account;
	}

	public String getPatientId() {
		return patientId;
	}

	public String getHeight() {
		return height;
	}

	public String getSex() {
		return sex;
	}
}
