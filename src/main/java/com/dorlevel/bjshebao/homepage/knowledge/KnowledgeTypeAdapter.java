package com.dorlevel.bjshebao.homepage.knowledge;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保常识分类
 */
public class KnowledgeTypeAdapter extends TextListAdapter<KnowledgeTypePojo> {
	public List<KnowledgeTypePojo> list = new ArrayList<KnowledgeTypePojo>();

	public KnowledgeTypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<KnowledgeTypePojo> items() {
		return list;
	}

	@Override
	protected String getText(KnowledgeTypePojo item) {
		return item.getLabel();
	}
}
