package com.dorlevel.utils;

/**
 * 服务器返回的公共信息：errorCode 为 "0" 时成功，info 为返回内容（JSON 时保留原文）
 */
public class BasePojo {
	private String errorCode;
	private String errorMsg;
	private String info;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
