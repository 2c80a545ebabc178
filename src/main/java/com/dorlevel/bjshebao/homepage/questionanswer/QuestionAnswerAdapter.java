package com.dorlevel.bjshebao.homepage.questionanswer;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.widget.AnimatedExpandableListView;
import com.dorlevel.bjshebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题解答：每个问题（groupList）下有一条答案（childList 中同一位置）
 */
public class QuestionAnswerAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	private LayoutInflater inflater;
	public List<GroupItem> groupList = new ArrayList<GroupItem>();
	public List<String> childList = new ArrayList<String>();

	public QuestionAnswerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_question_answer_group, parent, false);
		}
		GroupItem item = groupList.get(groupPosition);
		((TextView) convertView.findViewById(R.id.qa_group_tv)).setText(item.questions_name);
		TextView arrow = (TextView) convertView.findViewById(R.id.qa_group_arrow);
		arrow.setText(item.isExpand ? "收起" : "展开");
		// 刚点击过的问题，提示文字淡入
		if (item.anim) {
			item.anim = false;
			arrow.setAlpha(0f);
			arrow.animate().alpha(1f).setDuration(300);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_question_answer_child, parent, false);
		}
		((TextView) convertView.findViewById(R.id.qa_child_tv)).setText(Html.fromHtml(childList.get(groupPosition)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
