/*
 * Request body for a body-fat submission: patientId and dataCode identify the record, and the
 * nested DataRecord holds the values as doubles.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 提交的体脂肪数据
 */
public class SubmitFatObj {

	public String patientId;

	public String dataCode;

	public DataRecord dataRecord = new DataRecord();

	public static class DataRecord {

		public String createTime;

		public double height;

		public double weight;

		public double bmi;

		public double fatRate;

		public double daixie;

		public double wateRate;
	}
}
