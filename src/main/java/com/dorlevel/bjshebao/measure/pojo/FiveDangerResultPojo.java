/*
 * Carries a set of result values, every one held as a String, so each value arrives as text and no
 * arithmetic or validation happens here. It implements Serializable, so instances can be written
 * with Java serialization. All state lives in twenty-three fields, each reached through a matching
 * getter and setter.
 */
package com.dorlevel.bjshebao.measure.pojo;

import java.io.Serializable;

public class FiveDangerResultPojo implements Serializable{
	/**
	 * The first block uses unprefixed names, and its danw field is spelled differently from the
	 * danwei fields of the prefixed groups, so its accessors are getDanw and setDanw.
	 */
	private String jiaofei;
	private String xji;
	private String danw;
	private String paype;
	private String bucha;
	private String tcjijin;
	private String huazhuan;
	
	/**
	 * From the s fields onward, the fields fall into groups by prefix: s, gs, sy and yl each
	 * repeat an xji, danwei and znj field, and only the s and yl groups add a paype field, so keep
	 * this shape in mind when adding or renaming a group.
	 */
	private String znjnum;
	private String znj;
	private String sxji;
	private String spaype;
	private String sdanwei;
	private String sznj;
	private String gsxji;
	private String gsdanwei;
	private String gsznj;
	private String syxji;
	private String sydanwei;
	private String syznj;
	private String ylxji;
	private String ylpaype;
	private String yldanwei;
	private String ylznj;

	
	
	/**
	 * Every accessor stores or returns the String unchanged; all fields start as null, so an unset
	 * value reads as null.
	 */
	public String getJiaofei() {
		return jiaofei;
	}
	public void setJiaofei(String jiaofei) {
		this.jiaofei = jiaofei;
	}
	
	public String getXji() {
		return xji;
	}
	public void setXji(String xji) {
		this.xji = xji;
	}
	public String getDanw() {
		return danw;
	}
	public void setDanw(String danw) {
		this.danw = danw;
	}
	public String getPaype() {
		return paype;
	}
	public void setPaype(String paype) {
		this.paype = paype;
	}
	public String getBucha() {
		return bucha;
	}
	public void setBucha(String bucha) {
		this.bucha = bucha;
	}
	public String getTcjijin() {
		return tcjijin;
	}
	public void setTcjijin(String tcjijin) {
		this.tcjijin = tcjijin;
	}
	public String getHuazhuan() {
		return huazhuan;
	}
	public void setHuazhuan(String huazhuan) {
		this.huazhuan = huazhuan;
	}
	public String getZnjnum() {
		return znjnum;
	}
	public void setZnjnum(String znjnum) {
		this.znjnum = znjnum;
	}
	public String getZnj() {
		return znj;
	}
	public void setZnj(String znj) {
		this.znj = znj;
	}
	public String getSxji() {
		return sxji;
	}
	public void setSxji(String sxji) {
		this.sxji = sxji;
	}
	public String getSpaype() {
		return spaype;
	}
	public void setSpaype(String spaype) {
		this.spaype = spaype;
	}
	public String getSdanwei() {
		return sdanwei;
	}
	public void setSdanwei(String sdanwei) {
		this.sdanwei = sdanwei;
	}
	public String getSznj() {
		return sznj;
	}
	public void setSznj(String sznj) {
		this.sznj = sznj;
	}
	public String getGsxji() {
		return gsxji;
	}
	public void setGsxji(String gsxji) {
		this.gsxji = gsxji;
	}
	public String getGsdanwei() {
		return gsdanwei;
	}
	public void setGsdanwei(String gsdanwei) {
		this.gsdanwei = gsdanwei;
	}
	public String getGsznj() {
		return gsznj;
	}
	public void setGsznj(String gsznj) {
		this.gsznj = gsznj;
	}
	public String getSyxji() {
		return syxji;
	}
	public void setSyxji(String syxji) {
		this.syxji = syxji;
	}
	public String getSydanwei() {
		return sydanwei;
	}
	public void setSydanwei(String sydanwei) {
		this.sydanwei = sydanwei;
	}
	public String getSyznj() {
		return syznj;
	}
	public void setSyznj(String syznj) {
		this.syznj = syznj;
	}
	public String getYlxji() {
		return ylxji;
	}
	public void setYlxji(String ylxji) {
		this.ylxji = ylxji;
	}
	public String getYlpaype() {
		return ylpaype;
	}
	public void setYlpaype(String ylpaype) {
		this.ylpaype = ylpaype;
	}
	public String getYldanwei() {
		return yldanwei;
	}
	public void setYldanwei(String yldanwei) {
		this.yldanwei = yldanwei;
	}
	public String getYlznj() {
		return ylznj;
	}
	public void setYlznj(String ylznj) {
		this.ylznj = ylznj;
	}
		
	
}
