package com.dorlevel.bjshebao.homepage.state;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保动态列表：标题和发布时间
 */
public class StateListAdapter extends TextListAdapter<StatePojo> {
	public List<StatePojo> list = new ArrayList<StatePojo>();

	public StateListAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<StatePojo> items() {
		return list;
	}

	@Override
	protected String getText(StatePojo item) {
		return item.getTitles();
	}

	@Override
	protected String getInfo(StatePojo item) {
		return item.getCreateDate();
	}
}
