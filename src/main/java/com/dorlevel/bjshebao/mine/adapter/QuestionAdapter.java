/*
 * Shows one survey question in row 0 and its answers in the rows below. Type "6" has a single
 * free-text row, type "2" is multiple choice and any other type is single choice. The caller must
 * set the public fields mType, mQuestion, mAnswers, checkList and mAnswer before the list is
 * shown. Choosed and the text watcher rebuild mAnswer and copy the selection into the fragment's
 * arguments under "checkList" and "checkInfo". getView inflates a new row each time, so views and
 * watchers are never reused.
 */
package com.dorlevel.bjshebao.mine.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.pojo.AnswerPojo;

import java.util.List;

/**
 * 提问Adapter
 */
public class QuestionAdapter extends BaseAdapter {

	public String mQuestion;
	public List<AnswerPojo> mAnswers;
	private LayoutInflater mInflater;
	/**
	 * One flag per answer, at the same index as mAnswers, not at the list row index.
	 */
	public boolean[] checkList;
	private Fragment mFragment;
	/**
	 * Shared buffer holding the current answer. It is cleared and rebuilt in place so the caller's
	 * reference stays valid.
	 */
	public StringBuffer mAnswer;
	public String mType;

	public QuestionAdapter(Context context, Fragment fragment) {
		mInflater = LayoutInflater.from(context);
		mFragment = fragment;
	}

	@Override
	public int getCount() {
		// Free-text questions always have two rows: the question and one input.
		if (mType.equals("6")) {
			return 2;
		}
		return mAnswers == null ? 1 : mAnswers.size() + 1;
	}

	@Override
	public AnswerPojo getItem(int position) {
		// Row 0 is the question, so row n maps to answer n - 1.
		return mAnswers.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.adapter_question, parent, false);
		TextView question = (TextView) view.findViewById(R.id.question);
		TextView answer = (TextView) view.findViewById(R.id.answer);
		LinearLayout answerLy = (LinearLayout) view
				.findViewById(R.id.answer_ly);
		EditText input = (EditText) view.findViewById(R.id.input);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

		if (position == 0) {
			question.setVisibility(View.VISIBLE);
			answerLy.setVisibility(View.GONE);
			question.setText(mQuestion);
		} else {
			if (mType.equals("6")) {
				input.setVisibility(View.VISIBLE);
				question.setVisibility(View.GONE);
				answerLy.setVisibility(View.GONE);
				// The text is set before the watcher is added, so filling the field does not call
				// afterTextChanged.
				input.setText(mAnswer);
				input.addTextChangedListener(new EditTextListener());
			} else {
				question.setVisibility(View.GONE);
				answerLy.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(mAnswers.get(position - 1).getName())) {
					answer.setText(mAnswers.get(position - 1).getName());
				}
				if (mType.equals("2")) {
					checkBox.setButtonDrawable(R.drawable.selector_answer_duo);// 多选
				} else {
					checkBox.setButtonDrawable(R.drawable.selector_answer_dan);// 单选
				}
				if (checkList[position - 1]) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
		}
		return view;
	}

	/**
	 * position is an answer index, not a list row. In multiple choice it toggles the flag; in any
	 * other type it clears all flags and sets only this one.
	 */
	public void Choosed(int position) {
		if (mType.equals("2")) {
			checkList[position] = checkList[position] ? false : true;// 多选
		} else {
			for (int i = 0; i < checkList.length; i++) {
				checkList[i] = false;// 单选
			}
			checkList[position] = true;

		}
		mAnswer.delete(0, mAnswer.length());
		// Checked answer names are joined with "&" in list order. With names A, B, C and indexes 0
		// and 2 checked, mAnswer becomes "A&C".
		for (int i = 0; i < checkList.length; i++) {
			if (checkList[i]) {
				if (mAnswer.length() != 0) {
					mAnswer.append("&");
				}
				mAnswer.append(mAnswers.get(i).getName());
			}
		}
		// Writing into the fragment's arguments keeps the selection with the fragment for whoever
		// reads it later.
		mFragment.getArguments().putBooleanArray("checkList", checkList);
		mFragment.getArguments().putString("checkInfo", mAnswer.toString());
		notifyDataSetChanged();
	}

	private class EditTextListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence arg0, int start, int before,
				int count) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The whole input replaces mAnswer on each edit, and "checkInfo" is updated to match.
			mAnswer.delete(0, mAnswer.length());
			mAnswer.append(s.toString());
			mFragment.getArguments().putString("checkInfo",
					mAnswer.toString());
		}
	}

}
