package com.dorlevel.bjshebao.mine.pojo;

/**
 * 业务信息
 */
public class ProgressPojo {
	private String title;
	private String connet;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getConnet() {
		return connet;
	}

	public void setConnet(String connet) {
		this.connet = connet;
	}
}
