package com.dorlevel.bjshebao.mine.pojo;

/**
 * 个人资料
 */
public class MineInfoPojo {
	private String idcard;
	private String name;

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
