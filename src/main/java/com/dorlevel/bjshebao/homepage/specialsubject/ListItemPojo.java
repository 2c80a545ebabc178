package com.dorlevel.bjshebao.homepage.specialsubject;

/**
 * 社保专题列表项：remarks 为内容（HTML）
 */
public class ListItemPojo {
	private String organizationName;
	private String remarks;

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
