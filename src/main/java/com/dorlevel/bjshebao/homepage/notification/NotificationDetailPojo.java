package com.dorlevel.bjshebao.homepage.notification;

/**
 * 通知公告详情：annexName、annex 为逗号分隔的附件名称和地址
 */
public class NotificationDetailPojo {
	private String title;
	private String detail;
	private String annexName;
	private String annex;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getAnnexName() {
		return annexName;
	}

	public void setAnnexName(String annexName) {
		this.annexName = annexName;
	}

	public String getAnnex() {
		return annex;
	}

	public void setAnnex(String annex) {
		this.annex = annex;
	}
}
