/*
 * Backs a four-row input form made of three rows the user taps to pick a value (type 2) and one
 * row typed into directly (type 1). The public list is the form's state: code holding the adapter
 * can set info or extra on any row, and getView writes typed text back into info through a
 * TextWatcher. Each getView call inflates a new row and fills it from its Item. Values therefore
 * survive scrolling because they live in the list, not in the views.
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

public class LostJobAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	private LayoutInflater inflater;
	private ViewHolder holder;

	/**
	 * Read and written from outside the adapter; each Item's index is its position in the list
	 * view.
	 */
	public ArrayList<Item> list;

	public LostJobAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<Item>();

		list.add(new Item(2, "户口性质"));
		list.add(new Item(2, "解除合同原因"));
		list.add(new Item(2, "终止解除劳动合同日期"));
		list.add(new Item(1, "实际累计缴费年限"));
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

	/**
	 * convertView is ignored and a fresh row is inflated on every call, so each row starts from
	 * the layout defaults.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.adapter_measure_input_item,
				parent, false);

		holder.clickInfo = (TextView) convertView.findViewById(R.id.click_info);
		holder.input = (EditText) convertView.findViewById(R.id.measure_input);
		holder.measureClickLy = convertView
				.findViewById(R.id.measure_click_ly);
		holder.measureInputLy = convertView
				.findViewById(R.id.measure_input_ly);
		holder.title = (TextView) convertView.findViewById(R.id.measure_title);
		holder.label = (TextView) convertView.findViewById(R.id.measure_label);
		holder.item = convertView.findViewById(R.id.measure_item);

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
			// An empty info leaves the layout's default text in place.
			if (!TextUtils.isEmpty(item.info)) {
				holder.clickInfo.setText(item.info);
			}
		} else {
			holder.label.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);

			holder.measureClickLy.setVisibility(View.GONE);
			holder.measureInputLy.setVisibility(View.VISIBLE);

			holder.title.setText(item.title);
			// The text is filled before the watcher is attached, so this setText does not write
			// back into the list. Each new EditText gets its own watcher bound to this position.
			if (!TextUtils.isEmpty(item.info)) {
				holder.input.setText(item.info);
			}
			holder.input.addTextChangedListener(new EditTextListener(position));
		}

		// The end-date row at position 2 gets a 15sp title. The typed row at position 3 takes
		// digits with a decimal point.
		if (position == 2) {
			holder.title.setTextSize(15);
		}
		if (position == 3) {
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		return convertView;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only type 0 rows stay pinned while scrolling.
		return viewType == Item.group;
	}

	@Override
	public int getViewTypeCount() {
		// Covers types 0 to 2. getItemViewType returns type directly, so every type must stay
		// below 3.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	public class Item {
		public int type;
		public String title;
		public String info;
		public Object extra;

		public Item(int type, String title) {
			this.type = type;
			this.title = title;
		}

		public static final int group = 0;
		public static final int childItemInput = 1;
		public static final int childItemClick = 2;
	}

	private class ViewHolder {
		TextView title, label, clickInfo;
		EditText input;
		View item, measureClickLy, measureInputLy;
	}

	/**
	 * Copies every text change into the Item at its fixed position, so the list always holds the
	 * current input. The before and after hooks do nothing.
	 */
	private class EditTextListener implements TextWatcher {
		int position;

		EditTextListener(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			list.get(position).info = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
}
