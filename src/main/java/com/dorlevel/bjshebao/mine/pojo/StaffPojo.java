package com.dorlevel.bjshebao.mine.pojo;

/**
 * 员工：userlog 为登录手机号
 */
public class StaffPojo {
	private String name;
	private String userlog;
	private String idcard;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserlog() {
		return userlog;
	}

	public void setUserlog(String userlog) {
		this.userlog = userlog;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
}
