package com.dorlevel.bjshebao.homepage.knowledge;

/**
 * 社保常识列表项
 */
public class KnowledgePojo {
	private String id;
	private String nousTitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNousTitle() {
		return nousTitle;
	}

	public void setNousTitle(String nousTitle) {
		this.nousTitle = nousTitle;
	}
}
