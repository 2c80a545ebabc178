/*
 * Wraps a list of QATypePojo entries, with only a getter and setter.
 */
package com.dorlevel.bjshebao.homepage.questionanswer;

import java.util.List;

public class QAListPojo {
	private List<QATypePojo> list;

	public List<QATypePojo> getList() {
		return list;
	}

	public void setList(List<QATypePojo> list) {
		this.list = list;
	}

}
