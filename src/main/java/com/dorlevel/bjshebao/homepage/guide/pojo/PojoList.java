/*
 * Serializable guide entry grouping materials, business-flow steps and an HTML text.
 * FragmentGuidFlow reads the business list and FragmentHandBook renders kbForeignRange.
 */
package com.dorlevel.bjshebao.homepage.guide.pojo;

import java.io.Serializable;
import java.util.List;

public class PojoList implements Serializable {
	private List<Making> makings;
	private List<Business> business;
	private String kbForeignRange;

	public List<Making> getMakings() {
		return makings;
	}

	public void setMakings(List<Making> makings) {
		this.makings = makings;
	}

	public List<Business> getBusiness() {
		return business;
	}

	public void setBusiness(List<Business> business) {
		this.business = business;
	}

	public String getKbForeignRange() {
		return kbForeignRange;
	}

	public void setKbForeignRange(String kbForeignRange) {
		this.kbForeignRange = kbForeignRange;
	}

}
