package com.dorlevel.bjshebao.measure.adapter;

import android.content.Context;

import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表
 */
public class InjutyRankAdapter extends TextListAdapter<IndustryItemPojo> {
	public List<IndustryItemPojo> mList = new ArrayList<IndustryItemPojo>();

	public InjutyRankAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<IndustryItemPojo> items() {
		return mList;
	}

	@Override
	protected String getText(IndustryItemPojo item) {
		return item.getLabel();
	}
}
