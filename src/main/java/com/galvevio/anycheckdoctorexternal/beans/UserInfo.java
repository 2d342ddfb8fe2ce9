/*
 * Groups a person's sex, age, height and measurement time with a nested BodyInfo whose body values
 * are strings.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 体脂秤的用户及测量数据
 */
public class UserInfo {

	public int mSex; // 1 男, 0 女

	public int mAge;

	public double mHeight; // cm

	public String measureTime;

	/**
	 * Created together with the object, so it is non-null until it is reassigned.
	 */
	public BodyInfo mBodyInfo = new BodyInfo();

	/**
	 * 身体数据
	 */
	public static class BodyInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String mWeight;

		public String mBmi;

		public String mFat;

		public String mWater;

		public String mCalorie;
	}
}
