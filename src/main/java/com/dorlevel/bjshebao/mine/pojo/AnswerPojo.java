package com.dorlevel.bjshebao.mine.pojo;

import java.io.Serializable;

/**
 * 问卷的选项
 */
public class AnswerPojo implements Serializable {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
