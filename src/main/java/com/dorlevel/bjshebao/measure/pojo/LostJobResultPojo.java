/*
 * Holds three float results of an unemployment benefit calculation, each zero until set.
 */
package com.dorlevel.bjshebao.measure.pojo;

public class LostJobResultPojo {
	/*当月享受失业金标准*/
	private float standardGold;
	/*享受失业金月数*/
	private float benefitsMonths;
	/*享受失业金金额*/
	private float benefitsAmount;
	public float getStandardGold() {
		return standardGold;
	}
	public void setStandardGold(float standardGold) {
		this.standardGold = standardGold;
	}
	public float getBenefitsMonths() {
		return benefitsMonths;
	}
	public void setBenefitsMonths(float benefitsMonths) {
		this.benefitsMonths = benefitsMonths;
	}
	/**
	 * Stored as given; nothing here multiplies standardGold by benefitsMonths, so the caller keeps
	 * the three values consistent.
	 */
	public float getBenefitsAmount() {
		return benefitsAmount;
	}
	public void setBenefitsAmount(float benefitsAmount) {
		this.benefitsAmount = benefitsAmount;
	}
}
