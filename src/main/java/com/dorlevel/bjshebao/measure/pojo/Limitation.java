/*
 * Holds a minimum and a maximum wage as Strings; nothing here checks that minwage is at most
 * maxwage.
 */
package com.dorlevel.bjshebao.measure.pojo;

public class Limitation {
	/*最小工资*/
	private String minwage;
	/*最大工资*/
	private String maxwage;
	public String getMinwage() {
		return minwage;
	}
	public void setMinwage(String minwage) {
		this.minwage = minwage;
	}
	public String getMaxwage() {
		return maxwage;
	}
	public void setMaxwage(String maxwage) {
		this.maxwage = maxwage;
	}
}
