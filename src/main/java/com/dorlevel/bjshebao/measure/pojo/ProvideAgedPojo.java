/*
 * Carries pension amounts as floats, each 0.0f until set; Fundhj is stored as given and never
 * summed here from the other three, so callers keep it in step.
 */
package com.dorlevel.bjshebao.measure.pojo;

public class ProvideAgedPojo {
	/**
	 * 基础养老金
	 */
	private  float  Basefund ;
	/**
	 * 个人账户养老金
	 */
	private  float Accountfund ;
	/**
	 * 超过金额部分缴费部分
	 */
	private  float Excessivefund ;
	/*合计*/
	private float Fundhj;
	
	public float getBasefund() {
		return Basefund;
	}
	public void setBasefund(float basefund) {
		// The field names differ from the parameters only by case, so no this qualifier is needed.
		Basefund = basefund;
	}
	public float getAccountfund() {
		return Accountfund;
	}
	public void setAccountfund(float accountfund) {
		Accountfund = accountfund;
	}
	public float getExcessivefund() {
		return Excessivefund;
	}
	public void setExcessivefund(float excessivefund) {
		Excessivefund = excessivefund;
	}
	public float getFundhj() {
		return Fundhj;
	}
	public void setFundhj(float fundhj) {
		Fundhj = fundhj;
	}

}
