package com.dorlevel.bjshebao.mine.pojo;

import java.util.List;

/**
 * 问卷列表的一页
 */
public class QuestionClassListPojo {
	private List<QuestionClassPojo> list;
	private int pageNo;
	private int count;

	public List<QuestionClassPojo> getList() {
		return list;
	}

	public void setList(List<QuestionClassPojo> list) {
		this.list = list;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
