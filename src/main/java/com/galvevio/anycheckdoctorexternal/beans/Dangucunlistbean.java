/*
 * Adds one cholesterol string to the fields of Recordlistbean.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 胆固醇
 */
public class Dangucunlistbean extends Recordlistbean {

	public String cholesterol;

	public String getCholesterol() {
		return cholesterol;
	}
}
