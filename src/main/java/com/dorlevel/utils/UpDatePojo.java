package com.dorlevel.utils;

/**
 * 版本更新信息：version 为最新版本号，address 为安装包地址
 */
public class UpDatePojo {
	private int version;
	private String address;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
