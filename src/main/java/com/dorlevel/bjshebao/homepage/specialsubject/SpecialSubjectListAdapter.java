package com.dorlevel.bjshebao.homepage.specialsubject;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保专题列表
 */
public class SpecialSubjectListAdapter extends TextListAdapter<ListItemPojo> {
	public List<ListItemPojo> list = new ArrayList<ListItemPojo>();

	public SpecialSubjectListAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<ListItemPojo> items() {
		return list;
	}

	@Override
	protected String getText(ListItemPojo item) {
		return item.getOrganizationName();
	}
}
