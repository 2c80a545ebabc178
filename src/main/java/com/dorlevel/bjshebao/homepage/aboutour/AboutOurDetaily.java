package com.dorlevel.bjshebao.homepage.aboutour;

/**
 * 关于我们详情：remarks 为内容（HTML）
 */
public class AboutOurDetaily {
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
