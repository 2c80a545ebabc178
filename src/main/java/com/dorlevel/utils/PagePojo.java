package com.dorlevel.utils;

/**
 * 分页信息：list 为当前页的 JSON 数组原文，pageNo 为当前页，count 为总条数
 */
public class PagePojo {
	private String list;
	private int pageNo;
	private int count;

	public String getList() {
		return list;
	}

	public void setList(String list) {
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
