package com.dorlevel.bjshebao.homepage.aboutour;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们列表
 */
public class AboutOurAdapter extends TextListAdapter<AboutOurPojo> {
	public List<AboutOurPojo> list = new ArrayList<AboutOurPojo>();

	public AboutOurAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<AboutOurPojo> items() {
		return list;
	}

	@Override
	protected String getText(AboutOurPojo item) {
		return item.getOrganizationName();
	}
}
