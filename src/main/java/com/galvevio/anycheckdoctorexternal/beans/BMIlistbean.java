/*
 * Adds bmi and weight strings to the record fields inherited from Recordlistbean.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * BMI
 */
public class BMIlistbean extends Recordlistbean {

	public String bmi;

	public String weight;

	public String getBmi() {
		return bmi;
	}

	public String getWeight() {
		return weight;
	}
}
