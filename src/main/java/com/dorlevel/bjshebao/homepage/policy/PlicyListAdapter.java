package com.dorlevel.bjshebao.homepage.policy;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 政策法规列表
 */
public class PlicyListAdapter extends TextListAdapter<PolicyPojo> {
	public List<PolicyPojo> list = new ArrayList<PolicyPojo>();

	public PlicyListAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<PolicyPojo> items() {
		return list;
	}

	@Override
	protected String getText(PolicyPojo item) {
		return item.getPolicyTitle();
	}
}
