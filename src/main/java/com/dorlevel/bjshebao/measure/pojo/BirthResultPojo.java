/*
 * Carries float amounts from a birth allowance calculation; every field starts at 0.0f, so an
 * amount that was never set reads as zero rather than null.
 */
package com.dorlevel.bjshebao.measure.pojo;

public class BirthResultPojo {
	private float standardParameter ;

	public float getStandardParameter() {
		return standardParameter;
	}
	public void setStandardParameter(float standardParameter) {
		this.standardParameter = standardParameter;
	}

	/**
	 * 生育津贴
	 */
	private float maternity;
	/**
	 * 流产医疗补助津贴
	 */
	private float abortion;
	/**
	 * 津贴合计
	 */
	private float allowanceTotal;
	public float getMaternity() {
		return maternity;
	}
	public void setMaternity(float maternity) {
		this.maternity = maternity;
	}
	public float getAbortion() {
		return abortion;
	}
	public void setAbortion(float abortion) {
		this.abortion = abortion;
	}
	public float getAllowanceTotal() {
		return allowanceTotal;
	}
	/**
	 * Stores the value as given; nothing here adds maternity and abortion together, so callers
	 * must keep allowanceTotal consistent with the parts themselves.
	 */
	public void setAllowanceTotal(float allowanceTotal) {
		this.allowanceTotal = allowanceTotal;
	}
}
