package com.dorlevel.bjshebao.mine.pojo;

import java.io.Serializable;

/**
 * 问卷
 */
public class QuestionClassPojo implements Serializable {
	private String id;
	private String title;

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
}
