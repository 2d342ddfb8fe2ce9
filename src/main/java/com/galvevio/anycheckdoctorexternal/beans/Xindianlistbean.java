/*
 * Adds a heart rate string to the fields inherited from Recordlistbean.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 心电 (心率)
 */
public class Xindianlistbean extends Recordlistbean {

	public String heartRate;

	public String getHeartRate() {
		return heartRate;
	}
}
