/*
 * Holds six option lists of IndustryItemPojo entries for a birth-related form, one list per field,
 * each reached through a plain getter and setter pair. No field is initialised, so every getter
 * returns null until its setter has run, and nothing here checks the lists for null, empty or
 * duplicate entries.
 */
package com.dorlevel.bjshebao.measure.pojo;

import java.util.ArrayList;

public class BirthPojo {
	/**
	 * 参保类别
	 */
	private ArrayList<IndustryItemPojo> cardType;
	/**
	 * 生育类别
	 */
	private ArrayList<IndustryItemPojo> growthCategory;
	/**
	 * 顺延与否
	 */
	private ArrayList<IndustryItemPojo> whetherFlage;
	/***
	 * 公式选择
	 */
	private ArrayList<IndustryItemPojo> selectionFormula;
	/**
	 * 怀孕日期
	 */
	private ArrayList<IndustryItemPojo> abortiondate;
	/**
	 * 出生或流产月份
	 */
	private ArrayList<IndustryItemPojo> afterdate;
	
	/**
	 * Getters hand back the stored list itself rather than a copy, so a caller that adds or
	 * removes entries through the returned list changes this object's state too.
	 */
	public ArrayList<IndustryItemPojo> getCardType() {
		return cardType;
	}
	public void setCardType(ArrayList<IndustryItemPojo> cardType) {
		this.cardType = cardType;
	}
	public ArrayList<IndustryItemPojo> getGrowthCategory() {
		return growthCategory;
	}
	public void setGrowthCategory(ArrayList<IndustryItemPojo> growthCategory) {
		this.growthCategory = growthCategory;
	}
	public ArrayList<IndustryItemPojo> getWhetherFlage() {
		return whetherFlage;
	}
	public void setWhetherFlage(ArrayList<IndustryItemPojo> whetherFlage) {
		this.whetherFlage = whetherFlage;
	}
	public ArrayList<IndustryItemPojo> getSelectionFormula() {
		return selectionFormula;
	}
	public void setSelectionFormula(ArrayList<IndustryItemPojo> selectionFormula) {
		this.selectionFormula = selectionFormula;
	}
	public ArrayList<IndustryItemPojo> getAbortiondate() {
		return abortiondate;
	}
	public void setAbortiondate(ArrayList<IndustryItemPojo> abortiondate) {
		this.abortiondate = abortiondate;
	}

	public ArrayList<IndustryItemPojo> getAfterdate() {
		return afterdate;
	}
	public void setAfterdate(ArrayList<IndustryItemPojo> afterdate) {
		this.afterdate = afterdate;
	}

}
