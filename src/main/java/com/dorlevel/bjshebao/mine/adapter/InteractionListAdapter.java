package com.dorlevel.bjshebao.mine.adapter;

import android.content.Context;

import com.dorlevel.bjshebao.homepage.questionanswer.QAPojo;
import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配到的问答列表
 */
public class InteractionListAdapter extends TextListAdapter<QAPojo> {
	public List<QAPojo> list = new ArrayList<QAPojo>();

	public InteractionListAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<QAPojo> items() {
		return list;
	}

	@Override
	protected String getText(QAPojo item) {
		return item.getQuestionsDescription();
	}
}
