/*
 * Groups a patient id, a data code and a nested DataRecord that holds one BMI measurement with its
 * time, source and test mode.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 提交的BMI数据
 */
public class SubmitBMIObj {

	public String patientId;

	public String dataCode;

	/**
	 * Created together with the object, so getDataRecord() returns a record ready for its setters.
	 */
	public DataRecord dataRecord = new DataRecord();

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setDataCode(String dataCode) {
		this.dataCode = dataCode;
	}

	public DataRecord getDataRecord() {
		return dataRecord;
	}

	public static class DataRecord {

		public String createTime;

		public String source;

		/**
		 * Primitive floats, so any value never set stays 0.
		 */
		public float bmi;

		public float weight;

		public float height;

		public String test;

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public void setBmi(float bmi) {
			this.bmi = bmi;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public void setTest(String test) {
			this.test = test;
		}
	}
}
