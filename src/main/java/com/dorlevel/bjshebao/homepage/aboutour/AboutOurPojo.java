package com.dorlevel.bjshebao.homepage.aboutour;

/**
 * 关于我们列表项
 */
public class AboutOurPojo {
	private String id;
	private String organizationName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
}
