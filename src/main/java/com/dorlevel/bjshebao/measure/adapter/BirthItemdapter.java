/*
 * Feeds a pinned-section list with six fixed form rows. Each row is either a tap row showing a
 * chosen value or an input row with a text field. Each row's answer lives in Item.info: input rows
 * write it through EditTextListener as the user types, and tap rows only display whatever info
 * already holds. getView rebuilds the row each time and shows the part that matches the item type.
 * Some rules depend on row index: positions 2 and 4 get numeric input, and position 5 shows only
 * when row 0's info is "引流产".
 */
package com.dorlevel.bjshebao.measure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.InputNumber;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

public class BirthItemdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private LayoutInflater inflater;
	public ArrayList<Item> list;
	private ViewHolder holder;
	private Context context;

	public BirthItemdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		list = new ArrayList<BirthItemdapter.Item>();
		// Row order matters: getView applies rules by index (0, 2, 4, 5), so inserting or
		// reordering rows shifts those rules.
		list.add(new Item(Item.childItemClick, "生育类别"));
		list.add(new Item(Item.childItemClick, "生育或引产日期"));
		list.add(new Item(Item.childItemInput, "本次生育胎儿数"));
		list.add(new Item(Item.childItemClick, "是否晚育"));
		list.add(new Item(Item.childItemInput, "用人单位月平均缴费工资基数"));
		list.add(new Item(Item.childItemClick, "怀孕周数"));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Item getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		View view = inflater.inflate(R.layout.adapter_measure_input_item, parent, false);
		holder.clickInfo = (TextView) view.findViewById(R.id.click_info);
		holder.input = (EditText) view.findViewById(R.id.measure_input);
		holder.measureClickLy = view.findViewById(R.id.measure_click_ly);
		holder.measureInputLy = view.findViewById(R.id.measure_input_ly);
		holder.title = (TextView) view.findViewById(R.id.measure_title);
		holder.label = (TextView) view.findViewById(R.id.measure_label);
		holder.item = view.findViewById(R.id.measure_item);
		Item item = list.get(position);
		// Group items show only the label; click and input items hide it and show the matching
		// half of the item layout.
		if (item.type == Item.group) {
			holder.label.setVisibility(View.VISIBLE);
			holder.item.setVisibility(View.GONE);
			holder.label.setText(item.title);
		} else if (item.type == Item.childItemClick) {
			holder.label.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);
			holder.measureClickLy.setVisibility(View.VISIBLE);
			holder.measureInputLy.setVisibility(View.GONE);
			holder.title.setText(item.title);
			// With empty info, the click text keeps its inflated text and colour.
			if (!TextUtils.isEmpty(item.info)) {
				holder.clickInfo.setText(item.info);
				holder.clickInfo.setTextColor(context.getResources().getColor(R.color.sebao_text_color));
			}
		} else {
			holder.label.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);
			holder.measureClickLy.setVisibility(View.GONE);
			holder.measureInputLy.setVisibility(View.VISIBLE);
			holder.title.setText(item.title);
			if (!TextUtils.isEmpty(item.info)) {
				// The field is filled before its watcher is attached, so restoring the text does
				// not write back into info.
				holder.input.setText(item.info);
				holder.input.setTextColor(context.getResources().getColor(R.color.sebao_text_color));
			}
			holder.input.addTextChangedListener(new EditTextListener(position));
		}
		// The fetus-count row takes whole numbers only, while the wage-base row at position 4 also
		// allows a decimal point. Both get an InputNumber watcher after the EditTextListener.
		if (position == 2) {
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER);
			holder.input.addTextChangedListener(new InputNumber(holder.input));
		}
		if (position == 4) {
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			holder.input.addTextChangedListener(new InputNumber(holder.input));
		}
		// The pregnancy-weeks row depends on row 0's answer. A change to row 0 takes effect only
		// when getView runs again for this row.
		if (position == 5) {
			if (!TextUtils.isEmpty(list.get(0).info)&&list.get(0).info.equals("引流产")) {
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Stores the current text into the info of the row at the bound position on every change.
	 */
	private class EditTextListener implements TextWatcher {
		int position;

		EditTextListener(int position) {
			this.position = position;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			list.get(position).info = s.toString();
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private class ViewHolder {
		TextView clickInfo;
		EditText input;
		View measureClickLy;
		View measureInputLy;
		TextView title;
		TextView label;
		View item;
	}
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.group;
	}
	@Override
	public int getViewTypeCount() {
		// There are three view types, and getItemViewType returns Item.type directly, so types
		// must stay within 0–2.
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}
	/**
	 * type is one of the three constants, title is the row label, and info holds the user's
	 * answer.
	 */
	public class Item {
		public static final int group = 0;
		public static final int childItemInput = 1;
		public static final int childItemClick = 2;
		public int type;
		public String title;
		public String info;
		public Object extra;

		public Item(int type, String item) {
			this.type = type;
			this.title = item;
		}
	}
}
