/*
 * Backs an editable list of rows, each a TimeModel holding a year, a month range and a wage text.
 * addItem appends a row, and getView builds a fresh row view on every call. The row's listeners
 * write user edits straight back into its TimeModel: the seek bar sets minTime/maxTime, the year
 * dialog sets year and the text field sets wage. Swiping reveals a delete button that slides the
 * row away and removes its model. The query methods read only rows with a non-empty year, and a
 * year of "1992" limits the month range to 10–12.
 */
package com.dorlevel.bjshebao.measure.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.tools.ToolsScreen;
import com.dorlevel.bjshebao.R;
import com.dorlevel.view.YearPickDialog;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class AddTimeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public ArrayList<TimeModel> mList;
	private int mScreentWidth;
	/**
	 * Replaced on each getView call; the touch and delete listeners read their holder back from
	 * the view tag instead of this field.
	 */
	private ViewHolder mViewHolder;
	private FragmentActivity context;
	/**
	 * Set by checkRepeat to the year of the first overlapping pair it finds; it keeps its previous
	 * value when no overlap is found.
	 */
	public String repeatYear;

	public AddTimeAdapter(FragmentActivity context) {
		inflater = LayoutInflater.from(context);
		mList = new ArrayList<AddTimeAdapter.TimeModel>();
		this.context = context;
		mScreentWidth = ToolsScreen.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public TimeModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The new row takes its year from the last row. A last row of year N gives N+1, unless N is
	 * the current calendar year, in which case N is reused. A blank last row, or an empty list,
	 * gives a blank row. parseInt expects the stored year to be numeric.
	 */
	public void addItem() {
		if (mList.size() != 0) {
			TimeModel model = mList.get(mList.size() - 1);
			if (!TextUtils.isEmpty(model.year)) {
				int year = Integer.parseInt(model.year);
				TimeModel tModel = new TimeModel();
				int yearInt = Calendar.getInstance().get(Calendar.YEAR);
				if (yearInt == year) {
					tModel.year = "" + year;
				} else {
					tModel.year = "" + (year + 1);
				}
				mList.add(tModel);
			} else {
				mList.add(new TimeModel());
			}
		} else {
			mList.add(new TimeModel());
		}
		notifyDataSetChanged();

	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row and attaches new listeners bound
		// to the current model.
		mViewHolder = new ViewHolder();
		View view = inflater.inflate(R.layout.adapter_add_time, parent, false);
		mViewHolder.mYear = (TextView) view.findViewById(R.id.year_choice);
		mViewHolder.mRangeSeekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.rang_seekbar);
		mViewHolder.mTime = (TextView) view.findViewById(R.id.time);
		mViewHolder.mChoiceTime = view.findViewById(R.id.choice_time);
		mViewHolder.input = (EditText) view.findViewById(R.id.input_wage);
		mViewHolder.content = view.findViewById(R.id.content);
		mViewHolder.delete = view.findViewById(R.id.delete);
		mViewHolder.scroll = (HorizontalScrollView) view.findViewById(R.id.scrollview);
		// The content part is sized to the full screen width, so anything after it inside the
		// HorizontalScrollView must be scrolled into view.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewHolder.content.getLayoutParams();
		lp.width = mScreentWidth;
		mViewHolder.content.setLayoutParams(lp);
		// Both the row and the delete view carry the holder, because their listeners fetch it with
		// v.getTag() rather than from mViewHolder.
		view.setTag(mViewHolder);
		mViewHolder.delete.setTag(mViewHolder);
		final TimeModel model = mList.get(position);
		if (!TextUtils.isEmpty(model.year)) {
			mViewHolder.mYear.setText(model.year);
		} else {
			mViewHolder.mYear.setText("（请选择）");
		}

		// The label shows month names, e.g. minTime 3 and maxTime 7 give "三月 ~ 七月".
		mViewHolder.mTime.setText((changeNum(model.minTime) + " ~ ") + changeNum(model.maxTime));
		mViewHolder.mRangeSeekBar.setSelectedMinValue(model.minTime);
		mViewHolder.mRangeSeekBar.setSelectedMaxValue(model.maxTime);
		// The seek bar and year listeners hold the model object itself, so their edits land in the
		// same instance stored in mList.
		mViewHolder.mRangeSeekBar.setOnRangeSeekBarChangeListener(new ChangeListener(mViewHolder.mTime, model));
		mViewHolder.mChoiceTime.setOnClickListener(new ChoiceListener(model, mViewHolder.mYear, mViewHolder.mRangeSeekBar));
		mViewHolder.input.setText(model.wage);
		// The wage watcher finds its row by the position captured here, not by the model object.
		mViewHolder.input.addTextChangedListener(new inputListener(position));
		// When the finger lifts, the row snaps to the closer end. For example, with a 200px delete
		// view scrolled 120px, 120 ≥ 100, so it opens fully to 200. ACTION_UP is consumed; other
		// events return false and pass through.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:// 手指抬起后
					ViewHolder viewHolder = (ViewHolder) v.getTag();// 再次拿到viewHolder
					int scrollX = viewHolder.scroll.getScrollX();// 获取自己Scroll滚动的位置,取决于手指滑动的距离
					int actionW = viewHolder.delete.getWidth();// menu的宽度
					if (scrollX < (actionW / 2)) {// 隐藏删除按钮
						// 渐变整个item至本来的位置
						viewHolder.scroll.smoothScrollTo(0, 0);
					} else { // 显示删除按钮
						viewHolder.scroll.smoothScrollTo(actionW, 0);
					}
					return true;
				}
				return false;
			}
		});
		mViewHolder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				final ViewHolder viewHolder = (ViewHolder) v.getTag();
				// Slides the scroll view one screen width to the left over 200 ms. The model is
				// removed only in onAnimationEnd, so the row stays visible until it has slid away.
				// Removal is by the captured object, not by position.
				ObjectAnimator objAnimator = ObjectAnimator.ofFloat(viewHolder.scroll, "translationX", new float[] { 0, -mScreentWidth });
				objAnimator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						mList.remove(model);
						notifyDataSetChanged();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				objAnimator.setDuration(200);
				objAnimator.start();
			}
		});

		// 是否是1992年
		if (model.year.equals("1992")) {
			// For 1992 only months 10–12 are selectable, and stored values are pulled into that
			// range. A minTime below 10 becomes 10, and a maxTime of 10 or less becomes 12, so the
			// default 1–12 turns into 10–12.
			mViewHolder.mRangeSeekBar.setRangeValues(10, 12);
			if (model.minTime < 10) {
				model.minTime = 10;
				mViewHolder.mRangeSeekBar.setSelectedMinValue(10);
			} else {
				mViewHolder.mRangeSeekBar.setSelectedMinValue(model.minTime);
			}
			if (model.maxTime <= 10) {
				model.maxTime = 12;
				mViewHolder.mRangeSeekBar.setSelectedMaxValue(12);
			} else {
				mViewHolder.mRangeSeekBar.setSelectedMaxValue(model.maxTime);
			}
			mViewHolder.mTime.setText((changeNum(model.minTime) + " ~ ") + changeNum(model.maxTime));
		} else {
			// Any other year, including a blank one, gets the full 1–12 range.
			mViewHolder.mRangeSeekBar.setRangeValues(1, 12);
		}
		return view;
	}

	/**
	 * On each edit, copies the field's text into the wage of the row at the bound position.
	 */
	private class inputListener implements TextWatcher {

		int position;

		public inputListener(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			mList.get(position).wage = s.toString();
		}
	}

	/**
	 * Maps 1–12 to Chinese month names; any other value yields an empty string.
	 */
	private String changeNum(int mouth) {
		String s = "";
		switch (mouth) {
		case 1:
			s = "一月";
			break;
		case 2:
			s = "二月";
			break;
		case 3:
			s = "三月";
			break;
		case 4:
			s = "四月";
			break;
		case 5:
			s = "五月";
			break;
		case 6:
			s = "六月";
			break;
		case 7:
			s = "七月";
			break;
		case 8:
			s = "八月";
			break;
		case 9:
			s = "九月";
			break;
		case 10:
			s = "十月";
			break;
		case 11:
			s = "十一月";
			break;
		case 12:
			s = "十二月";
			break;
		default:
			break;
		}
		return s;
	}

	/**
	 * Returns the row objects whose year is set, in list order.
	 */
	public ArrayList<TimeModel> getNoNullList() {
		ArrayList<TimeModel> list = new ArrayList<AddTimeAdapter.TimeModel>();
		for (TimeModel tm : mList) {
			if (!TextUtils.isEmpty(tm.year)) {
				list.add(tm);
			}
		}
		return list;
	}

	/**
	 * Returns false if any row with a year has an empty wage. It returns true otherwise, including
	 * when no row has a year.
	 */
	public boolean checkNullWage() {
		ArrayList<TimeModel> list = new ArrayList<AddTimeAdapter.TimeModel>();
		for (TimeModel tm : mList) {
			if (!TextUtils.isEmpty(tm.year)) {
				list.add(tm);
			}
		}
		for (TimeModel tm : list) {
			if (TextUtils.isEmpty(tm.wage)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sorts the rows that have a year by year, then compares each row only with later rows of the
	 * same year. The inner loop stops at the first different year, which relies on the sort. Each
	 * same-year pair is ordered by minTime before isReapet checks it. For example, 1–6 and 6–9
	 * overlap (6 < 6 is false), so repeatYear is set and false is returned, while 1–5 and 6–9
	 * pass.
	 */
	public boolean checkRepeat() {
		ArrayList<TimeModel> list = new ArrayList<AddTimeAdapter.TimeModel>();
		for (TimeModel tm : mList) {
			if (!TextUtils.isEmpty(tm.year)) {
				list.add(tm);
			}
		}
		Collections.sort(list);
		for (int i = 0; i < list.size(); i++) {
			int lYear = Integer.parseInt(list.get(i).year);
			for (int j = i + 1; j < list.size(); j++) {
				int rYear = Integer.parseInt(list.get(j).year);
				if (lYear == rYear) {
					if (list.get(i).minTime < list.get(j).minTime) {
						if (!isReapet(list.get(i), list.get(j))) {
							repeatYear = list.get(i).year;
							return false;
						}
					} else {
						if (!isReapet(list.get(j), list.get(i))) {
							repeatYear = list.get(i).year;
							return false;
						}
					}
				} else {
					break;
				}
			}
		}
		return true;
	}

	/**
	 * True when the earlier range ends strictly before the later one starts, so the two share no
	 * month.
	 */
	private boolean isReapet(TimeModel ltm, TimeModel htm) {
		return ltm.maxTime < htm.minTime;
	}

	/**
	 * Joins rows that have a year with ", ". A row with year Y and months 1–6 contributes
	 * "Y年1月~6月".
	 */
	public String getFormatTime() {
		StringBuffer sb = new StringBuffer();
		for (TimeModel tm : mList) {
			if (!TextUtils.isEmpty(tm.year)) {
				String minStr = tm.minTime + "";
				String maxStr = tm.maxTime + "";
				String year = tm.year;
				if (sb.length() != 0) {
					sb.append(", ");
				}
				sb.append(year);
				sb.append("年");
				sb.append(minStr);
				sb.append("月");
				sb.append("~");
				sb.append(maxStr);
				sb.append("月");
			}
		}
		return sb.toString();
	}

	/**
	 * Sums each dated row's inclusive month count, e.g. a range of 3–7 counts 5.
	 */
	public int getAllMouth() {
		int num = 0;
		for (TimeModel tm : mList) {
			if (!TextUtils.isEmpty(tm.year)) {
				num += tm.maxTime - tm.minTime + 1;
			}
		}
		return num;
	}

	/**
	 * A new row starts with an empty year, the full range 1–12 and an empty wage. Callers sort
	 * only rows whose year is set, because compareTo parses it as an integer.
	 */
	public static class TimeModel implements Comparable<TimeModel>, Serializable {
		public String year = "";
		public int minTime = 1;
		public int maxTime = 12;
		public String wage = "";

		@Override
		public int compareTo(TimeModel another) {
			int yearInt = Integer.parseInt(this.year);
			int yearAnother = Integer.parseInt(another.year);
			// Returns 1 when this year is larger and -1 otherwise, equal years included.
			return yearInt > yearAnother ? 1 : -1;
		}

	}

	/**
	 * Refreshes the label and stores the new bounds in the row's model on every seek bar move.
	 */
	private class ChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {
		public TextView tv;
		public TimeModel model;

		public ChangeListener(TextView tv, TimeModel model) {
			this.tv = tv;
			this.model = model;
		}

		@Override
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
			tv.setText((changeNum(minValue) + " ~ ") + changeNum(maxValue));
			model.maxTime = maxValue;
			model.minTime = minValue;
		}
	}

	/**
	 * Opens a YearPickDialog with 1992 as its lowest year. On confirm it stores the picked year in
	 * the model, shows it in the label and switches the label to the normal text colour.
	 */
	private class ChoiceListener implements View.OnClickListener {

		TimeModel model;
		TextView tv;
		YearPickDialog dialog;
		RangeSeekBar<Integer> seekBar;

		ChoiceListener(TimeModel model, TextView tv, RangeSeekBar<Integer> seekBar) {
			this.model = model;
			this.tv = tv;
			this.seekBar = seekBar;
		}

		@Override
		public void onClick(View v) {
			dialog = new YearPickDialog();
			dialog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label still shows the old year here. Leaving 1992 triggers a refresh so
					// getView restores the 1–12 range.
					if (tv.getText().equals("1992")) {
						notifyDataSetChanged();
					}
					model.year = "" + dialog.getYear();
					dialog.dismiss();
					tv.setText(model.year);
					tv.setTextColor(context.getResources().getColor(R.color.sebao_text_color));
					// Picking 1992 triggers a refresh so getView applies the 10–12 limit to this
					// row.
					if (dialog.getYear()==1992) {
						notifyDataSetChanged();
					}
				}
			});
			dialog.setTitle("选择年份");
			dialog.setMinYear(1992);
			dialog.show(context.getSupportFragmentManager(), "");
		}
	}

	private class ViewHolder {
		TextView mYear;
		RangeSeekBar<Integer> mRangeSeekBar;
		TextView mTime;
		View mChoiceTime;
		EditText input;
		View content;
		View delete;
		HorizontalScrollView scroll;
	}
}
