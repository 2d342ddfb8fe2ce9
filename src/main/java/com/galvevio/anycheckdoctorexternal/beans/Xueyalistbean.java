/*
 * Adds systolic, diastolic and pulse strings to the fields inherited from Recordlistbean, each
 * exposed by a getter with no setter.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 血压
 */
public class Xueyalistbean extends Recordlistbean {

	public String systolic;

	public String diastolic;

	public String pulse;

	public String getSystolic() {
		return systolic;
	}

	public String getDiastolic() {
		return diastolic;
	}

	public String getPulse() {
		return pulse;
	}
}
