package com.dorlevel.bjshebao.homepage.policy;

/**
 * 政策法规列表项
 */
public class PolicyPojo {
	private String id;
	private String policyTitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPolicyTitle() {
		return policyTitle;
	}

	public void setPolicyTitle(String policyTitle) {
		this.policyTitle = policyTitle;
	}
}
