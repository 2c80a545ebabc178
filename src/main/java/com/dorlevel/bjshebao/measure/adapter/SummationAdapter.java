/*
 * Edits a growable list of year/amount rows. Each row shows a year chosen through YearPickDialog
 * and an EditText for the amount, and both write straight into that row's SumModel. The adapter
 * keeps the caller's own list, so added rows and typed values are visible through that same
 * reference. addItem or AddItem append a row and refresh the view; getFormatTime then joins every
 * complete row into one string.
 */
package com.dorlevel.bjshebao.measure.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.view.YearPickDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class SummationAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * The same ArrayList the caller passed in, not a copy, so changes here and in the caller's
	 * code affect each other.
	 */
	public ArrayList<SumModel> mList;
	private ViewHolder mViewHolder;
	private FragmentActivity context;
	
	public SummationAdapter(FragmentActivity context, ArrayList<SumModel> list) {
		inflater = LayoutInflater.from(context);
		mList = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SumModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Appends a row whose year follows the last row's year. If the list is empty or the last year
	 * is blank, a blank row is added instead.
	 */
	public void addItem() {
		if (mList.size() != 0) {
			SumModel tempModel = mList.get(mList.size() - 1);
			if (!TextUtils.isEmpty(tempModel.year)) {
				// Throws NumberFormatException if the last row's year is not an integer string.
				int year = Integer.parseInt(tempModel.year);
				SumModel mModel = new SumModel();
				//本次增加的不能超过本年
				int yearInt = Calendar.getInstance().get(Calendar.YEAR);
				// Only equality stops the step. If the last year is Y and the current year is Y,
				// the new row gets Y; in every other case it gets Y+1.
				if (yearInt == year) {
					mModel.year = year + "";
				} else {
					mModel.year = (year + 1) + "";
				}
				mList.add(mModel);
			} else {
				mList.add(new SumModel());
			}
		} else {
			mList.add(new SumModel());
		}
		notifyDataSetChanged();
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView, so each EditText gets
		// exactly one watcher.
		mViewHolder = new ViewHolder();
		View mView = inflater.inflate(R.layout.adapter_summation_item, parent, false);
		mViewHolder.mYear = (TextView) mView.findViewById(R.id.year_choice);
		mViewHolder.mChoiceTime = mView.findViewById(R.id.choice_time);
		mViewHolder.input = (EditText) mView.findViewById(R.id.sum_input);
		mView.setTag(mViewHolder);
		
		SumModel mCurrentModel = mList.get(position);
		//输入监听
		mViewHolder.input.addTextChangedListener(new InputChangeListener(mCurrentModel));
		mViewHolder.input.setText(mCurrentModel.summation);
		//点击时间弹出日期选择框
		if (!TextUtils.isEmpty(mCurrentModel.year)) {
			mViewHolder.mYear.setText(mCurrentModel.year);
			//文本显示颜色
			mViewHolder.mYear.setTextColor(context.getResources().getColor(R.color.sebao_text_color));
		} else {
			mViewHolder.mYear.setText("（请选择）");
			mViewHolder.mYear.setTextColor(context.getResources().getColor(R.color.sebao_line));
		}
		// The listener gets this row's model and year TextView so a pick can update both directly.
		mViewHolder.mChoiceTime.setOnClickListener(new ChoiceListener(mCurrentModel, mViewHolder.mYear));
		
		return mView;
	}
	
	//添加
	public void AddItem() {
		// Unlike addItem, always appends a blank row with no year.
		mList.add(new SumModel());
		notifyDataSetChanged();
	}
	private class ViewHolder {
		TextView mYear;
		View mChoiceTime;
		EditText input;
	}
	
	/**
	 * Both fields start as "", so unset values count as missing in the TextUtils.isEmpty checks in
	 * addItem, getView and getFormatTime.
	 */
	public static class SumModel {
		public String year = "";
		public String summation = "";
	}
	
	//年份选择
	private class ChoiceListener implements android.view.View.OnClickListener {
		SumModel model;
		YearPickDialog dialog;
		TextView tv;
		
		ChoiceListener(SumModel model, TextView tv) {
			this.model = model;
			this.tv = tv;
		}
		
		@Override
		public void onClick(View v) {
			// A new dialog is created per tap and stored in the field that the inner listener
			// reads when the choice is confirmed.
			dialog = new YearPickDialog();
			dialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Updates the model and this row's TextView directly, so the change shows
					// without notifyDataSetChanged.
					model.year = dialog.getYear() + "";
					//关闭弹框
					dialog.dismiss();
					tv.setText(model.year);
					//文本显示颜色
					tv.setTextColor(context.getResources().getColor(R.color.sebao_text_color));
				}
			});
			dialog.setTitle("选择年份"); 
			dialog.show(context.getSupportFragmentManager(), ""); 
		}
	}
	
	class InputChangeListener implements TextWatcher {
		SumModel model;
		
		public InputChangeListener(SumModel model) {
			this.model = model ;
		}
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			model.summation = s.toString();
		}
	}
	
	/**
	 * Joins rows that have both year and summation as "year,summation" separated by ";". For rows
	 * (Y1,"100"), ("","50"), (Y2,"") and (Y3,"200"), the result is "Y1,100;Y3,200". An empty list,
	 * or one with no complete row, gives "".
	 */
	public String getFormatTime() {
		StringBuffer sb = new StringBuffer();
		for (SumModel sm : mList) {
			if (!TextUtils.isEmpty(sm.summation) && !TextUtils.isEmpty(sm.year)) {
				// The separator goes only between entries, never before the first one.
				if (sb.length() != 0) {
					sb.append(";");
				}
				sb.append(sm.year);
				sb.append(",");
				sb.append(sm.summation);
			}
		}
		return sb.toString();
	}
}
