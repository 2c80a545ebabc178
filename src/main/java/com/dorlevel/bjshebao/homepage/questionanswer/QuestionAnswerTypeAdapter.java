package com.dorlevel.bjshebao.homepage.questionanswer;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题解答分类
 */
public class QuestionAnswerTypeAdapter extends TextListAdapter<QATypePojo> {
	public List<QATypePojo> list = new ArrayList<QATypePojo>();

	public QuestionAnswerTypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<QATypePojo> items() {
		return list;
	}

	@Override
	protected String getText(QATypePojo item) {
		return item.getLabel();
	}
}
