package com.dorlevel.bjshebao.homepage.questionanswer;

/**
 * 问题解答分类
 */
public class QATypePojo {
	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
