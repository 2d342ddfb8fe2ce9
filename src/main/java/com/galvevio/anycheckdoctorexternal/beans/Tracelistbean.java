/*
 * Holds one entry with its id, time, text content, the writing doctor's id, name and head image, a
 * read flag and an unreplied count; each of the eight fields has a getter and setter.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 干预跟踪
 */
public class Tracelistbean {

	public String id;

	public String createTime;

	public String content;

	public String doctorId;

	public String doctorUsername;

	public String doctorHeadImage;

	/**
	 * The accessors are getIsRead and setIsRead; reflection-based JSON mapping such as Gson goes
	 * by the field name isRead, not by the accessors.
	 */
	public boolean isRead;

	/**
	 * Being a primitive int, it stays 0 when the source omits it.
	 */
	public int noReplyCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorUsername() {
		return doctorUsername;
	}

	public void setDoctorUsername(String doctorUsername) {
		this.doctorUsername = doctorUsername;
	}

	public String getDoctorHeadImage() {
		return doctorHeadImage;
	}

	public void setDoctorHeadImage(String doctorHeadImage) {
		this.doctorHeadImage = doctorHeadImage;
	}

	public boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public int getNoReplyCount() {
		return noReplyCount;
	}

	public void setNoReplyCount(int noReplyCount) {
		this.noReplyCount = noReplyCount;
	}
}
