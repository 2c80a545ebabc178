package com.dorlevel.bjshebao.login.pojo;

/**
 * 注册协议：content 为协议内容（HTML），imageFile、imageFiles 为两张样例图片的地址
 */
public class Protocal {
	private String content;
	private String imageFile;
	private String imageFiles;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public String getImageFiles() {
		return imageFiles;
	}

	public void setImageFiles(String imageFiles) {
		this.imageFiles = imageFiles;
	}
}
