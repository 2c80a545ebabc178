package com.dorlevel.bjshebao.homepage.guide.pojo;

import java.io.Serializable;

/**
 * 办事流程：名称、地址、类型（逗号分隔时为多项）
 */
public class Business implements Serializable {
	private String businessProname;
	private String businessProlink;
	private String type;

	public String getBusinessProname() {
		return businessProname;
	}

	public void setBusinessProname(String businessProname) {
		this.businessProname = businessProname;
	}

	public String getBusinessProlink() {
		return businessProlink;
	}

	public void setBusinessProlink(String businessProlink) {
		this.businessProlink = businessProlink;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
