/*
 * Holds one history string. setContent returns this, so an entry is built in one expression.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 搜索历史一项
 */
public class SearchAutoData {

	public String content;

	public String getContent() {
		return content;
	}

	public SearchAutoData setContent(String content) {
		this.content = content;
		return this;
	}
}
