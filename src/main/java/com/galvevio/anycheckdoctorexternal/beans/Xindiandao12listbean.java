/*
 * Holds one record: a creation time, an integer second count, a remark and a GetData group.
 * GetData keeps ten boxed Float readings that stay null until set and owns a FormatData of
 * primitive floats plus one text field, qtQtc. Both nested classes are non-static inner classes
 * built eagerly by field initializers, so each GetData belongs to its record and each FormatData
 * to its GetData; nothing here copies values between the two.
 */
package com.galvevio.anycheckdoctorexternal.beans;

import java.io.Serializable;

public class Xindiandao12listbean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String createTime;
	public int second;
	public String remark;
	/**
	 * Being an inner class, a GetData can only be made through an enclosing record, as record.new
	 * GetData(); serializing it also writes that record through the hidden outer reference, which
	 * works because the outer class is Serializable.
	 */
	public class GetData implements Serializable {  
	    /**
	     * Boxed Floats let a missing reading stay null; moving one into FormatData, as
	     * formatData.setHr(getHr()) with hr null, throws NullPointerException on unboxing.
	     */
	    public Float hr;
	    public Float pAxis;
	    public Float pr;
	    public Float qrS;
	    public Float qrsAxis;
	    public Float qt;
	    public Float qtc;
	    public Float rv5;
	    public Float sv1;
	    public Float tAxis;
	 
	    public FormatData formatData = new FormatData();

	    public class FormatData implements Serializable {
	        /**
	         * Primitive fields cannot hold null: an unset reading reads as 0.0f, indistinguishable
	         * from a real zero.
	         */
	        public float hr;
	        public float pAxis;
	        public float pr;
	        public float qrs;
	        public float qrsAxis;
	        /**
	         * The only String here; GetData keeps qt and qtc as separate Floats, and nothing in
	         * this class derives qtQtc or rv5Sv1 from them.
	         */
	        public String qtQtc;
	        public float rv5Sv1;
	        public float tAxis;
	        public float getHr() {
	            return hr;
	        }
	        public void setHr(float hr) {
	            this.hr = hr;
	        }
	        public float getpAxis() {
	            return pAxis;
	        }
	        public void setpAxis(float pAxis) {
	            this.pAxis = pAxis;
	        }
	        public float getQrs() {
	            return qrs;
	        }
	        public void setQrs(float qrs) {
	            this.qrs = qrs;
	        }
	        public float getQrsAxis() {
	            return qrsAxis;
	        }
	        public void setQrsAxis(float qrsAxis) {
	            this.qrsAxis = qrsAxis;
	        }
	        public float getRv5Sv1() {
	            return rv5Sv1;
	        }
	        public void setRv5Sv1(float rv5Sv1) {
	            this.rv5Sv1 = rv5Sv1;
	        }
	        public float getPr() {
	            return pr;
	        }
	        public void setPr(float pr) {
	            this.pr = pr;
	        }
	        public String getQtQtc() {
	            return qtQtc;
	        }
	        public void setQtQtc(String qtQtc) {
	            this.qtQtc = qtQtc;
	        }
	        public float gettAxis() {
	            return tAxis;
	        }
	        public void settAxis(float tAxis) {
	            this.tAxis = tAxis;
	        }

	    }
		public Float getHr() {
			return hr;
		}

		public void setHr(Float hr) {
			this.hr = hr;
		}

		public Float getpAxis() {
			return pAxis;
		}

		public void setpAxis(Float pAxis) {
			this.pAxis = pAxis;
		}

		public Float getPr() {
			return pr;
		}

		public void setPr(Float pr) {
			this.pr = pr;
		}

		public Float getQrS() {
			return qrS;
		}

		public void setQrS(Float qrS) {
			this.qrS = qrS;
		}

		public Float getQrsAxis() {
			return qrsAxis;
		}

		public void setQrsAxis(Float qrsAxis) {
			this.qrsAxis = qrsAxis;
		}

		public Float getQt() {
			return qt;
		}

		public void setQt(Float qt) {
			this.qt = qt;
		}

		public Float getQtc() {
			return qtc;
		}

		public void setQtc(Float qtc) {
			this.qtc = qtc;
		}

		public Float getRv5() {
			return rv5;
		}

		public void setRv5(Float rv5) {
			this.rv5 = rv5;
		}

		public Float getSv1() {
			return sv1;
		}

		public void setSv1(Float sv1) {
			this.sv1 = sv1;
		}

		public Float gettAxis() {
			return tAxis;
		}

		public void settAxis(Float tAxis) {
			this.tAxis = tAxis;
		}

		public FormatData getFormatData() {
			return formatData;
		}

		public void setFormatData(FormatData formatData) {
			this.formatData = formatData;
		}

		

	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public GetData getXindian12() {
		return xindian12;
	}

	public void setXindian12(GetData xindian12) {
		this.xindian12 = xindian12;
	}
	/**
	 * Built eagerly, so getXindian12 returns a live GetData whose changes show up in this record;
	 * field initializers run in textual order at construction, so declaring it after the accessors
	 * changes nothing.
	 */
	public GetData xindian12=new GetData();
}
