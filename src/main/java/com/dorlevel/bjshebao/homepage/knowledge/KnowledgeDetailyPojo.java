package com.dorlevel.bjshebao.homepage.knowledge;

/**
 * 社保常识详情：fileName、fileRoad 为逗号分隔的附件名称和地址
 */
public class KnowledgeDetailyPojo {
	private String nousTitle;
	private String nousContents;
	private String fileName;
	private String fileRoad;

	public String getNousTitle() {
		return nousTitle;
	}

	public void setNousTitle(String nousTitle) {
		this.nousTitle = nousTitle;
	}

	public String getNousContents() {
		return nousContents;
	}

	public void setNousContents(String nousContents) {
		this.nousContents = nousContents;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileRoad() {
		return fileRoad;
	}

	public void setFileRoad(String fileRoad) {
		this.fileRoad = fileRoad;
	}
}
