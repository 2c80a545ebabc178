package com.dorlevel.bjshebao.homepage.guide.adapter;

import android.content.Context;

import com.dorlevel.bjshebao.homepage.guide.pojo.PojoGuideList;
import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南列表
 */
public class AdapterGuideList extends TextListAdapter<PojoGuideList> {
	public List<PojoGuideList> list = new ArrayList<PojoGuideList>();

	public AdapterGuideList(Context context) {
		super(context);
	}

	@Override
	protected List<PojoGuideList> items() {
		return list;
	}

	@Override
	protected String getText(PojoGuideList item) {
		return item.getTitle();
	}
}
