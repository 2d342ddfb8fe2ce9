/*
 * Holds one record of measurement values and their reference ranges as plain strings, so no
 * parsing or unit conversion happens in this class. Each value field has a matching getter and
 * setter. The nested Scope holds ranges for a subset of the values. Both classes are Serializable
 * with a fixed serialVersionUID, so records can be written with Java serialization.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

/**
 * 体成分, scope 为各项参考范围
 */
public class Tichengfenlistbean implements Serializable {

	/**
	 * Keeps serialized records readable across builds while the field set stays compatible; change
	 * it only after an incompatible change to the fields.
	 */
	private static final long serialVersionUID = 1L;

	public String createTime;

	/**
	 * Created together with the record, so a freshly constructed object always has a Scope to read
	 * or fill.
	 */
	public Scope scope = new Scope();

	/**
	 * Stored as text, like every value here; callers that need arithmetic must parse it and handle
	 * null or non-numeric strings.
	 */
	public String fatRate;

	public String fat;

	public String muscle;

	public String waterRate;

	public String viscera;

	public String basicMetabolism;

	/**
	 * Separate from Scope.result; the two result fields are unrelated as far as this class goes.
	 */
	public String result;

	public String idealWeight;

	public String weightAdjust;

	public String fatAdjust;

	public String muscleAdjust;

	/**
	 * The fields from here to quganFat come in muscle and fat pairs, one pair per name prefix:
	 * zuobi, youbi, zuotui, youtui and qugan.
	 */
	public String zuobiMuscle;

	public String youbiMuscle;

	public String zuobiFat;

	public String youbiFat;

	public String zuotuiMuscle;

	public String zuotuiFat;

	public String youtuiMuscle;

	public String youtuiFat;

	public String quganMuscle;

	public String quganFat;

	public String fic;

	public String foc;

	public String protein;

	public String bmc;

	public String exceptFat;

	public String water;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFatRate() {
		return fatRate;
	}

	public void setFatRate(String fatRate) {
		this.fatRate = fatRate;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getMuscle() {
		return muscle;
	}

	public void setMuscle(String muscle) {
		this.muscle = muscle;
	}

	public String getWaterRate() {
		return waterRate;
	}

	public void setWaterRate(String waterRate) {
		this.waterRate = waterRate;
	}

	public String getViscera() {
		return viscera;
	}

	public void setViscera(String viscera) {
		this.viscera = viscera;
	}

	public String getBasicMetabolism() {
		return basicMetabolism;
	}

	public void setBasicMetabolism(String basicMetabolism) {
		this.basicMetabolism = basicMetabolism;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getIdealWeight() {
		return idealWeight;
	}

	public void setIdealWeight(String idealWeight) {
		this.idealWeight = idealWeight;
	}

	public String getWeightAdjust() {
		return weightAdjust;
	}

	public void setWeightAdjust(String weightAdjust) {
		this.weightAdjust = weightAdjust;
	}

	public String getFatAdjust() {
		return fatAdjust;
	}

	public void setFatAdjust(String fatAdjust) {
		this.fatAdjust = fatAdjust;
	}

	public String getMuscleAdjust() {
		return muscleAdjust;
	}

	public void setMuscleAdjust(String muscleAdjust) {
		this.muscleAdjust = muscleAdjust;
	}

	public String getZuobiMuscle() {
		return zuobiMuscle;
	}

	public void setZuobiMuscle(String zuobiMuscle) {
		this.zuobiMuscle = zuobiMuscle;
	}

	public String getYoubiMuscle() {
		return youbiMuscle;
	}

	public void setYoubiMuscle(String youbiMuscle) {
		this.youbiMuscle = youbiMuscle;
	}

	public String getZuobiFat() {
		return zuobiFat;
	}

	public void setZuobiFat(String zuobiFat) {
		this.zuobiFat = zuobiFat;
	}

	public String getYoubiFat() {
		return youbiFat;
	}

	public void setYoubiFat(String youbiFat) {
		this.youbiFat = youbiFat;
	}

	public String getZuotuiMuscle() {
		return zuotuiMuscle;
	}

	public void setZuotuiMuscle(String zuotuiMuscle) {
		this.zuotuiMuscle = zuotuiMuscle;
	}

	public String getZuotuiFat() {
		return zuotuiFat;
	}

	public void setZuotuiFat(String zuotuiFat) {
		this.zuotuiFat = zuotuiFat;
	}

	public String getYoutuiMuscle() {
		return youtuiMuscle;
	}

	public void setYoutuiMuscle(String youtuiMuscle) {
		this.youtuiMuscle = youtuiMuscle;
	}

	public String getYoutuiFat() {
		return youtuiFat;
	}

	public void setYoutuiFat(String youtuiFat) {
		this.youtuiFat = youtuiFat;
	}

	public String getQuganMuscle() {
		return quganMuscle;
	}

	public void setQuganMuscle(String quganMuscle) {
		this.quganMuscle = quganMuscle;
	}

	public String getQuganFat() {
		return quganFat;
	}

	public void setQuganFat(String quganFat) {
		this.quganFat = quganFat;
	}

	public String getFic() {
		return fic;
	}

	public void setFic(String fic) {
		this.fic = fic;
	}

	public String getFoc() {
		return foc;
	}

	public void setFoc(String foc) {
		this.foc = foc;
	}

	public String getProtein() {
		return protein;
	}

	public void setProtein(String protein) {
		this.protein = protein;
	}

	public String getBmc() {
		return bmc;
	}

	public void setBmc(String bmc) {
		this.bmc = bmc;
	}

	public String getExceptFat() {
		return exceptFat;
	}

	public void setExceptFat(String exceptFat) {
		this.exceptFat = exceptFat;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	/**
	 * Returns the live Scope instance held by the field, not a copy, so changes made through it
	 * show up in this record; no setter exists for scope.
	 */
	public Scope getScope() {
		return scope;
	}

	/**
	 * 参考范围
	 */
	public static class Scope implements Serializable {

		/**
		 * Scope has its own version id, independent of the outer class; serializing a record also
		 * serializes its Scope, which is why Scope must be Serializable too.
		 */
		private static final long serialVersionUID = 1L;

		public String fatRate;

		public String fat;

		public String muscle;

		public String waterRate;

		/**
		 * The outer class has no field named metabolism; by name, its nearest counterpart is
		 * basicMetabolism.
		 */
		public String metabolism;

		public String result;

		public String getFatRate() {
			return fatRate;
		}

		public void setFatRate(String fatRate) {
			this.fatRate = fatRate;
		}

		public String getFat() {
			return fat;
		}

		public void setFat(String fat) {
			this.fat = fat;
		}

		public String getMuscle() {
			return muscle;
		}

		public void setMuscle(String muscle) {
			this.muscle = muscle;
		}

		public String getWaterRate() {
			return waterRate;
		}

		public void setWaterRate(String waterRate) {
			this.waterRate = waterRate;
		}

		public String getMetabolism() {
			return metabolism;
		}

		public void setMetabolism(String metabolism) {
			this.metabolism = metabolism;
		}

		/**
		 * Scope defines only a getter for result, so writes go through the public field.
		 */
		public String getResult() {
			return result;
		}
	}
}
