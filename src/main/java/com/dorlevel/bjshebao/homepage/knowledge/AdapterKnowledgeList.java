package com.dorlevel.bjshebao.homepage.knowledge;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保常识列表
 */
public class AdapterKnowledgeList extends TextListAdapter<KnowledgePojo> {
	public List<KnowledgePojo> list = new ArrayList<KnowledgePojo>();

	public AdapterKnowledgeList(Context context) {
		super(context);
	}

	@Override
	protected List<KnowledgePojo> items() {
		return list;
	}

	@Override
	protected String getText(KnowledgePojo item) {
		return item.getNousTitle();
	}
}
