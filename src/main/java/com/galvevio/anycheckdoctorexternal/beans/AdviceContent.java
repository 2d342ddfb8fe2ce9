/*
 * Holds one advice item as a type and content pair, read through getters.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 健康建议
 */
public class AdviceContent {

	public String type;

	public String content;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}
}
