/*
 * Serializable wrapper around PojoList entries, sent as an intent extra; the fragments read only
 * the first entry.
 */
package com.dorlevel.bjshebao.homepage.guide.pojo;

import java.io.Serializable;
import java.util.List;

public class Info implements Serializable{
	private List<PojoList> list;

	public List<PojoList> getList() {
		return list;
	}

	public void setList(List<PojoList> list) {
		this.list = list;
	}
}
