/*
 * Holds one notification's time, sender and content. count is a primitive int, so it reads 0 when
 * unset.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 通知详情, count 为未读通知数
 */
public class NewsDetailResult {

	public String createTime;

	public String senderName;

	public String content;

	public int count;

	public String getCreateTime() {
		return createTime;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}
}
