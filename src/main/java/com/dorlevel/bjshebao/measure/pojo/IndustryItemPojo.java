package com.dorlevel.bjshebao.measure.pojo;

import java.io.Serializable;

/**
 * 选项：label 为显示的名称，value 为提交的值
 */
public class IndustryItemPojo implements Serializable {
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
