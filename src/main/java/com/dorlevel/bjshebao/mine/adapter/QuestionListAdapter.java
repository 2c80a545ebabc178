package com.dorlevel.bjshebao.mine.adapter;

import android.content.Context;

import com.dorlevel.bjshebao.mine.pojo.QuestionClassPojo;
import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷列表
 */
public class QuestionListAdapter extends TextListAdapter<QuestionClassPojo> {
	public List<QuestionClassPojo> list = new ArrayList<QuestionClassPojo>();

	public QuestionListAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<QuestionClassPojo> items() {
		return list;
	}

	@Override
	protected String getText(QuestionClassPojo item) {
		return item.getTitle();
	}
}
