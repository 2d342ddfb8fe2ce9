/*
 * Adds oxygen and pulse strings, readable through getters only, to the fields inherited from
 * Recordlistbean.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 血氧
 */
public class Xueyanglistbean extends Recordlistbean {

	public String oxygen;

	public String pulse;

	public String getOxygen() {
		return oxygen;
	}

	public String getPulse() {
		return pulse;
	}
}
