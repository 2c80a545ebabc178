/*
 * Holds one policy's details as plain fields with getters and setters: a file link, a file name, a
 * title, a creation date and the contents text. It has no logic of its own; every value is stored
 * and returned exactly as set.
 */
package com.dorlevel.bjshebao.homepage.policy;

public class PolicyDetailyPojo {

	private String policyFilelink;
	/**
	 * 文档标题
	 */
	private String policyFilename;
	private String policyTitle;
	/**
	 * 创建时间
	 */
	private String createDate;
	/**
	 * 详情
	 */
	private String policyContents;

	public String getPolicyFilelink() {
		return policyFilelink;
	}

	public void setPolicyFilelink(String policyFilelink) {
		this.policyFilelink = policyFilelink;
	}

	public String getPolicyFilename() {
		return policyFilename;
	}

	public void setPolicyFilename(String policyFilename) {
		this.policyFilename = policyFilename;
	}

	public String getPolicyTitle() {
		return policyTitle;
	}

	public void setPolicyTitle(String policyTitle) {
		this.policyTitle = policyTitle;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPolicyContents() {
		return policyContents;
	}

	public void setPolicyContents(String policyContents) {
		this.policyContents = policyContents;
	}

}
