package com.dorlevel.bjshebao.homepage.knowledge;

import java.io.Serializable;

/**
 * 社保常识分类
 */
public class KnowledgeTypePojo implements Serializable {
	private String label;
	private String value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
