/*
 * Holds a version-check reply: a version string, a force-update flag that is false when unset, and
 * a download address.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 版本检查结果
 */
public class CheckVesionResult {

	public String version;

	public boolean forceUpdateValue;

	public String downUrl;

	public String getVersion() {
		return version;
	}

	public boolean isForceUpdateValue() {
		return forceUpdateValue;
	}

	public String getDownUrl() {
		return downUrl;
	}
}
