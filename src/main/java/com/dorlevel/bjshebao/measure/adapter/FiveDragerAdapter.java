/*
 * Feeds a pinned-section list with four fixed form rows in the same layout used for the birth
 * form. Each row is a tap row that displays info or an input row whose text is kept in info.
 * Unlike the birth form, click rows show info without changing colour. Every row, click rows
 * included, gets an EditTextListener on its input field. Position 2 is a decimal input with a
 * smaller title.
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
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

public class FiveDragerAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private LayoutInflater inflater;
	public ArrayList<Item> list;
	private ViewHolder holder;

	public FiveDragerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<FiveDragerAdapter.Item>();
		// getView treats position 2 specially, so reordering these rows moves that rule to another
		// row.
		list.add(new Item(Item.childItemClick, "户口性质"));
		list.add(new Item(Item.childItemClick, "起止日期"));
		list.add(new Item(Item.childItemInput, "工伤浮动比例\n(例如0.2%)"));
		list.add(new Item(Item.childItemClick, "办理日期"));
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
			// Empty info leaves the click text as inflated.
			if (!TextUtils.isEmpty(list.get(position).info)) {
				holder.clickInfo.setText(list.get(position).info);
			}
		} else {
			holder.label.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);
			holder.measureClickLy.setVisibility(View.GONE);
			holder.measureInputLy.setVisibility(View.VISIBLE);
			holder.title.setText(item.title);
			// Input rows always take info, even when it is empty. The text is set before the
			// watcher is attached, so filling the field does not write back.
			holder.input.setText(list.get(position).info);
		}
		// Allows digits and a decimal point for the ratio field.
		if (position == 2) {
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		// The watcher is attached for every row type, including click rows whose input part is
		// hidden.
		holder.input.addTextChangedListener(new EditTextListener(position));
		if (position == 2) {
			// The two-line title at position 2 is drawn at size 13.
			holder.title.setTextSize(13);
		}
		return view;
	}

	/**
	 * Copies the field's text into the info of the row at the bound position on every change.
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
	}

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
	public int getViewTypeCount() {
		// getItemViewType returns Item.type directly, so types must stay within 0–2.
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.group;
	}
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
			title = item;
		}
	}
}
