/*
 * Pairs two option lists of IndustryItemPojo entries; each getter returns the stored list itself,
 * so changes made through it alter this object, and both lists are null until set.
 */
package com.dorlevel.bjshebao.measure.pojo;

import java.util.ArrayList;

public class LostJobPojo {
	/*账户性质*/
	private ArrayList<IndustryItemPojo> accountNature;
	/*终止合同*/
	private ArrayList<IndustryItemPojo> terminContract;
	public ArrayList<IndustryItemPojo> getAccountNature() {
		return accountNature;
	}
	public void setAccountNature(ArrayList<IndustryItemPojo> accountNature) {
		this.accountNature = accountNature;
	}
	public ArrayList<IndustryItemPojo> getTerminContract() {
		return terminContract;
	}
	public void setTerminContract(ArrayList<IndustryItemPojo> terminContract) {
		this.terminContract = terminContract;
	}
}
