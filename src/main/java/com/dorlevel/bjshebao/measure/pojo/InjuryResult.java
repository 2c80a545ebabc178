package com.dorlevel.bjshebao.measure.pojo;

/**
 * 给付金额
 */
public class InjuryResult {
	/**
	 * 补助金额
	 */
	private String buzhujinsum;

	/**
	 * The amount is kept as a String, and nothing here parses or validates it.
	 */
	public String getBuzhujinsum() {
		return buzhujinsum;
	}

	public void setBuzhujinsum(String buzhujinsum) {
		this.buzhujinsum = buzhujinsum;
	}
	
}
