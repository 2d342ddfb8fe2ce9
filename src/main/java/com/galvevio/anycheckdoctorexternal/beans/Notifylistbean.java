/*
 * Holds one member record as public fields, each with a getter and a setter. Most values are
 * Strings, height included, while age is an int and the two flags are booleans.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 会员
 */
public class Notifylistbean {

	public String id;

	public String no;

	public String username;

	public String sex;

	/**
	 * Primitive int, so an absent age reads as 0, not null.
	 */
	public int age;

	public String phone;

	public String address;

	public String headImage;

	public String height;

	public String healthStatus;

	public String healthStatusDesc;

	/**
	 * Both flags are primitive booleans and read false when unset.
	 */
	public boolean gaoxueya;

	public boolean isDead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHealthStatus() {
		return healthStatus;
	}

	public void setHealthStatus(String healthStatus) {
		this.healthStatus = healthStatus;
	}

	public String getHealthStatusDesc() {
		return healthStatusDesc;
	}

	public void setHealthStatusDesc(String healthStatusDesc) {
		this.healthStatusDesc = healthStatusDesc;
	}

	public boolean isGaoxueya() {
		return gaoxueya;
	}

	public void setGaoxueya(boolean gaoxueya) {
		this.gaoxueya = gaoxueya;
	}
	/**
	 * By JavaBeans naming, isDead() and setDead() describe a property called dead, although the
	 * field itself is named isDead.
	 */
	public boolean isDead() {
		return isDead;
	}

	public void setDead(boolean isDead) {
		this.isDead = isDead;
	}
}
