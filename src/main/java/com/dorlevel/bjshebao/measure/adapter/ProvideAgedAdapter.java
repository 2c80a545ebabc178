/*
 * Backs a pension calculation form: a fixed list of 15 rows of four kinds, shown in a
 * PinnedSectionListView. The four kinds are section headers, tap-to-pick rows, free-input rows and
 * explanatory notes. The constructor fixes the row order, and getView relies on exact positions: 1
 * for the birth date pick row, 9, and the six numeric input rows. Inserting or moving a row
 * therefore shifts what those checks hit. Text typed into input rows flows back through one
 * EditTextListener per row into that row's Item.info, so the public list holds the entered values.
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

public class ProvideAgedAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	private LayoutInflater inflater;
	/**
	 * Fixed at 15 rows by the constructor; getView's hard-coded positions assume exactly this
	 * order.
	 */
	public ArrayList<Item> list; 
	private ViewHolder holder;
	private Context mContext;
	
	public ProvideAgedAdapter(Context context) { 
		inflater = LayoutInflater.from(context);
		mContext = context;
		list = new ArrayList<ProvideAgedAdapter.Item>();
		//计算缴纳年度下的条目
		list.add(new Item(Item.group, "计算缴纳年度"));
		list.add(new Item(Item.childItemClick, "出生日期"));
		list.add(new Item(Item.childItemInput, "退休年龄"));
		list.add(new Item(Item.childItemInput, "应缴年限（年）"));
		list.add(new Item(Item.childExplain, "注：92年10月至退休年期间应缴纳的年限（去掉事业机关期间年限）"));
		//计算工资缴费基数
		list.add(new Item(Item.group, "计算工资缴费基数"));
		list.add(new Item(Item.childItemClick, "基数之和"));
		list.add(new Item(Item.childExplain, "注：被保险人退休当年至92年相应年度各月本人缴费工资基数之和"));
		list.add(new Item(Item.childItemInput, "工资增长率\n（例如1%）"));
		//其他条目
		list.add(new Item(Item.group, "其他"));
		list.add(new Item(Item.childItemInput, "账户总计"));
		list.add(new Item(Item.childItemInput, "N同（年）"));
		list.add(new Item(Item.childExplain, "注：视同缴费年度，92年-实际参加工作年（以档案工龄认定为准）"));
		list.add(new Item(Item.childItemInput, "N实缴（年）"));
		list.add(new Item(Item.childExplain, "注：被保险人应缴纳基本养老保险费年限 （92年10月至退休年应缴纳的缴费年限）"));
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A fresh holder and view are created for every call, so no state carries over from a
		// recycled row.
		holder = new ViewHolder();
		Item item = list.get(position);
		// Note rows use a separate layout and fill only explainTv, leaving the other holder fields
		// null. The position checks below must never match a note row (4, 7, 12, 14).
		if (item.type != Item.childExplain) {
			view = inflater.inflate(R.layout.adapter_measure_input_item, parent, false);
			holder.clickInfo = (TextView) view.findViewById(R.id.click_info);
			holder.input = (EditText) view.findViewById(R.id.measure_input);
			holder.measureClickLy = view.findViewById(R.id.measure_click_ly);
			holder.measureInputLy = view.findViewById(R.id.measure_input_ly);
			holder.title = (TextView) view.findViewById(R.id.measure_title);
			holder.label = (TextView) view.findViewById(R.id.measure_label);
			holder.item = view.findViewById(R.id.measure_item);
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
				// A pick row shows info only when it is non-empty; otherwise the layout's own text
				// stays in clickInfo.
				if (!TextUtils.isEmpty(item.info)) {
					holder.clickInfo.setText(item.info);
				}
			} else {
				holder.label.setVisibility(View.GONE);
				holder.item.setVisibility(View.VISIBLE);
				holder.measureClickLy.setVisibility(View.GONE);
				holder.measureInputLy.setVisibility(View.VISIBLE);
				holder.title.setText(item.title);
				//输入框输入监听
				holder.input.addTextChangedListener(new EditTextListener(position));
				holder.input.setText(list.get(position).info);
			}
			// Only affects position 9, the "其他" header in the current order.
			if (position == 9)
				holder.title.setTextSize(15);
		} else {
			view = inflater.inflate(R.layout.adapter_provide_aged_explain, parent, false);
			holder.explainTv = (TextView) view.findViewById(R.id.explain);
			holder.explainTv.setText(item.title);
		}
		//输入框输入类型控制
		if (position == 2 || position == 3 || position == 8 || position == 10 || position == 11 || position == 13) {
			// Decimal numbers only. These positions are exactly the childItemInput rows.
			holder.input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		// Position 1 is the birth date pick row. It switches to the normal text color only once
		// its shown text no longer contains "请选择".
		if (position == 1) {
			//出生日期：文本显示颜色
			if (!holder.clickInfo.getText().toString().contains("请选择")) {
				holder.clickInfo.setTextColor(mContext.getResources().getColor(R.color.sebao_text_color));
			}
		}
		return view;
	}
	
	/**
	 * type is one of the four constants, which also serve as view types 0 to 3. title is the row's
	 * label, and info holds the picked or typed value.
	 */
	public class Item { 
		public static final int group = 0;
		public static final int childItemInput = 1;
		public static final int childItemClick = 2;
		public static final int childExplain = 3;
		public int type;
		public String title;
		public String info;
		public Object extra;
		
		public Item(int type, String title) {
			this.type = type;
			this.title = title;
		}
	}

	@Override
	public int getViewTypeCount() { 
		// Covers the four view types 0 to 3 returned by getItemViewType.
		return 4;
	}

	@Override
	public int getItemViewType(int position) { 
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.group;			
	}
	
	private class ViewHolder {
		TextView clickInfo;
		TextView explainTv;
		EditText input;
		TextView title;
		TextView label;
		View item;
		View measureClickLy;
		View measureInputLy;
	}
	
	//输入框监听类给对应的item赋值
	private class EditTextListener implements TextWatcher {
		int position;
		
		EditTextListener (int position) {
			this.position = position;
		}
		
		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every keystroke and on the initial setText, so info always mirrors the
			// field's current text.
			list.get(position).info = s.toString();
		}
	}
	
}
