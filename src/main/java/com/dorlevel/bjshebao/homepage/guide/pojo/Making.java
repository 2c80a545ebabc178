/*
 * Serializable bean for one material: its file name doubles as the local save name, and its road
 * is the server-relative path.
 */
package com.dorlevel.bjshebao.homepage.guide.pojo;

import java.io.Serializable;

public class Making implements Serializable {
	private String makingsFilename;
	private String makingsFileroad;
	/**
	 * ReportFormAdapter shows a null type or "1" as an image and any other value as a downloadable
	 * document.
	 */
	private String type;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMakingsFilename() {
		return makingsFilename;
	}
	public void setMakingsFilename(String makingsFilename) {
		this.makingsFilename = makingsFilename;
	}
	public String getMakingsFileroad() {
		return makingsFileroad;
	}
	public void setMakingsFileroad(String makingsFileroad) {
		this.makingsFileroad = makingsFileroad;
	}
	
}
