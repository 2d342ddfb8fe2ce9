/*
 * Holds one notice with its id, sender, time and content. isRead is the only field with a setter,
 * and as a primitive it is false when unset.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 互动通知
 */
public class Noticelistbean {

	public String messagesId;

	public String senderName;

	public String createTime;

	public String content;

	public boolean isRead;

	public String getMessagesId() {
		return messagesId;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getContent() {
		return content;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
