package com.dorlevel.bjshebao.login.pojo;

import java.io.Serializable;

/**
 * 单位注册（审核）信息：单位、社保证件照片、管理员及其身份证照片，statusFlag 为审核状态
 */
public class EnterpriseRegisterFailure implements Serializable {
	private String socialSecurityId;
	private String organizationId;
	private String enterpriseName;
	private String socialfilez;
	private String socialfilef;
	private String name;
	private String idCard;
	private String cardpathz;
	private String cardpathf;
	private String phone;
	private String remarks;
	private int statusFlag;

	public String getSocialSecurityId() {
		return socialSecurityId;
	}

	public void setSocialSecurityId(String socialSecurityId) {
		this.socialSecurityId = socialSecurityId;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getSocialfilez() {
		return socialfilez;
	}

	public void setSocialfilez(String socialfilez) {
		this.socialfilez = socialfilez;
	}

	public String getSocialfilef() {
		return socialfilef;
	}

	public void setSocialfilef(String socialfilef) {
		this.socialfilef = socialfilef;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getCardpathz() {
		return cardpathz;
	}

	public void setCardpathz(String cardpathz) {
		this.cardpathz = cardpathz;
	}

	public String getCardpathf() {
		return cardpathf;
	}

	public void setCardpathf(String cardpathf) {
		this.cardpathf = cardpathf;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getStatusFlag() {
		return statusFlag;
	}

	public void setStatusFlag(int statusFlag) {
		this.statusFlag = statusFlag;
	}
}
