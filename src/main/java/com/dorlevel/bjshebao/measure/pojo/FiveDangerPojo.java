/*
 * Groups three option lists of IndustryItemPojo entries, each with a getter and setter that store
 * and return the same list reference.
 */
package com.dorlevel.bjshebao.measure.pojo;

import java.util.ArrayList;

public class FiveDangerPojo {
	/**
	 *户口性质
	 */
	private ArrayList<IndustryItemPojo> household;
	/**
	 * 伤残性质
	 */
	private ArrayList<IndustryItemPojo> property;
	/*缴费截止原因*/
	private ArrayList<IndustryItemPojo> payreason;
	/**
	 * All three fields default to null, so a caller must set a list before iterating what a getter
	 * returns.
	 */
	public ArrayList<IndustryItemPojo> getHousehold() {
		return household;
	}
	public void setHousehold(ArrayList<IndustryItemPojo> household) {
		this.household = household;
	}
	public ArrayList<IndustryItemPojo> getProperty() {
		return property;
	}
	public void setProperty(ArrayList<IndustryItemPojo> property) {
		this.property = property;
	}
	public ArrayList<IndustryItemPojo> getPayreason() {
		return payreason;
	}
	public void setPayreason(ArrayList<IndustryItemPojo> payreason) {
		this.payreason = payreason;
	}
}
