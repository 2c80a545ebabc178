package com.dorlevel.bjshebao.homepage.guide.pojo;

/**
 * 办事指南列表项：isChildren 为 "false" 时下面还有下一级分类
 */
public class PojoGuideList {
	private String id;
	private String title;
	private String isChildren;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsChildren() {
		return isChildren;
	}

	public void setIsChildren(String isChildren) {
		this.isChildren = isChildren;
	}
}
