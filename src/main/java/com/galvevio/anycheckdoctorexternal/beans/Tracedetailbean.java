/*
 * Carries one detail entry as plain text fields: content, its own id, reply type, creation time,
 * the doctor's id, username and head image, the sponsor's id and type, a read flag and the
 * patient's head image. Every field is a String that starts null and changes only through its
 * setter; no accessor parses, trims or validates what it stores. Implementing Serializable lets
 * the whole entry be written by Java serialization, for example to pass it between Android
 * components.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

public class Tracedetailbean implements Serializable{
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * adding a field does not by itself make earlier serialized entries unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
     * 内容
     */
	private String content;
	
	/**
     * id
     */
	private String id;
	
	/**
     * replyType
     */
	private String replyType;
	
	/**
     * createTime
     */
	
	private String createTime;
	
	/**
     * doctorId
     */
	
	private String doctorId;
	
	/**
     * sponsorId
     */
	
	private String sponsorId;
	
	/**
     * sponsorType
     */
	
	private String sponsorType;
	
	/**
     * doctorHeadImage
     */
	
	private String doctorHeadImage;
	
	/**
     * doctorUsername
     */
	
	private String doctorUsername;
	
	/**
     * isRead
     */
	
	private String isRead;
	
	/**
     * patientHeadImage
     */
	
	private String patientHeadImage;
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReplyType() {
		return replyType;
	}
	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}
	/**
	 * Kept as received text; no date parsing happens here, so any format reaches the caller
	 * unchanged.
	 */
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}
	public String getSponsorId() {
		return sponsorId;
	}
	public void setSponsorId(String sponsorId) {
		this.sponsorId = sponsorId;
	}
	public String getSponsorType() {
		return sponsorType;
	}
	public void setSponsorType(String sponsorType) {
		this.sponsorType = sponsorType;
	}
	public String getDoctorHeadImage() {
		return doctorHeadImage;
	}
	public void setDoctorHeadImage(String doctorHeadImage) {
		this.doctorHeadImage = doctorHeadImage;
	}
	public String getDoctorUsername() {
		return doctorUsername;
	}
	public void setDoctorUsername(String doctorUsername) {
		this.doctorUsername = doctorUsername;
	}
	/**
	 * The read flag is text rather than a boolean, so whatever value is set is returned as is,
	 * with no true/false conversion.
	 */
	public String getIsRead() {
		return isRead;
	}
	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
	public String getPatientHeadImage() {
		return patientHeadImage;
	}
	public void setPatientHeadImage(String patientHeadImage) {
		this.patientHeadImage = patientHeadImage;
	}
}
