/*
 * Turns one FiveDangerResultPojo and three input strings into a fixed list of section headers and
 * label/value rows for a PinnedSectionListView. The constructor builds the whole list once, and
 * passes most amounts through formatStr so they show two decimals. getView then inflates a fresh
 * row from one shared layout for each position. It shows either the header label or the
 * title/value pair, depending on the row's type. Header rows report view type 0, which
 * isItemViewTypePinned marks as pinned, so each section title stays at the top while its rows
 * scroll under it.
 */
package com.dorlevel.bjshebao.measure.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.pojo.FiveDangerResultPojo;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MeasureResultAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	private LayoutInflater inflater;
	/**
	 * Filled only in the constructor. Its order is the display order, and every adapter method
	 * indexes it directly by position.
	 */
	public ArrayList<Item> list; 
	/**
	 * Overwritten on every getView call and only used within that call, so it holds no state
	 * between rows.
	 */
	private ViewHolder holder;
	private Context context;
	
	public MeasureResultAdapter(Context context, FiveDangerResultPojo pojo, String startTime, String floatRatio, String handleDate) { 
		inflater = LayoutInflater.from(context);
		this.context = context;
		list = new ArrayList<MeasureResultAdapter.Item>();
		//输入信息
		list.add(new Item(0, "输入信息", null));
		// The three input rows show the caller's strings exactly as given, without formatStr.
		list.add(new Item(1, "起止时间", startTime));
		list.add(new Item(1, "工伤浮动比率", floatRatio));
		list.add(new Item(1, "办理日期", handleDate));
		//养老金
		list.add(new Item(0, "养老金", null));
		list.add(new Item(1, "养老单位缴费", formatStr(pojo.getDanw())));
		list.add(new Item(1, "养老个人缴费", formatStr(pojo.getPaype())));
		list.add(new Item(1, "补差", formatStr(pojo.getBucha())));
		list.add(new Item(1, "统筹基金", formatStr(pojo.getTcjijin())));
		list.add(new Item(1, "划转", formatStr(pojo.getHuazhuan())));
		// Znjnum is shown raw, without formatStr, and the same value fills the day-count row of
		// all five sections below.
		list.add(new Item(1, "养老滞纳金天数", pojo.getZnjnum()));
		list.add(new Item(1, "养老滞纳金小计", formatStr(pojo.getZnj())));
		list.add(new Item(1, "养老小计", formatStr(pojo.getXji())));
		//失业金
		list.add(new Item(0, "失业金", null));
		list.add(new Item(1, "失业个人缴费", formatStr(pojo.getSpaype())));
		list.add(new Item(1, "失业单位缴费", formatStr(pojo.getSdanwei())));
		list.add(new Item(1, "失业滞纳金天数", pojo.getZnjnum()));
		list.add(new Item(1, "失业滞纳金小计", formatStr(pojo.getSznj())));
		list.add(new Item(1, "失业小计", formatStr(pojo.getSxji())));
		//工伤
		list.add(new Item(0, "工伤", null));
		list.add(new Item(1, "工伤单位缴费", formatStr(pojo.getGsdanwei())));
		list.add(new Item(1, "工伤滞纳金天数", pojo.getZnjnum()));
		list.add(new Item(1, "工伤滞纳金小计", formatStr(pojo.getGsznj())));
		list.add(new Item(1, "工伤小计", formatStr(pojo.getGsxji())));
		//生育金
		list.add(new Item(0, "生育金", null));
		list.add(new Item(1, "生育单位缴费", formatStr(pojo.getSydanwei())));
		list.add(new Item(1, "生育滞纳金天数", pojo.getZnjnum()));
		list.add(new Item(1, "生育滞纳金小计", formatStr(pojo.getSyznj())));
		list.add(new Item(1, "生育小计", formatStr(pojo.getSyxji())));
		//医疗金
		list.add(new Item(0, "医疗金", formatStr(pojo.getSxji())));
		list.add(new Item(1, "医疗个人缴费", formatStr(pojo.getYlpaype())));
		list.add(new Item(1, "医疗单位缴费", formatStr(pojo.getYldanwei())));
		list.add(new Item(1, "医疗滞纳金天数", pojo.getZnjnum()));
		list.add(new Item(1, "医疗滞纳金小计", formatStr(pojo.getYlznj())));
		list.add(new Item(1, "医疗小计", formatStr(pojo.getYlxji())));
		//缴费合计
		list.add(new Item(0, "缴费合计", null));
		list.add(new Item(1, "缴费合计", formatStr(pojo.getJiaofei())));
	}
	
	/**
	 * Formats a numeric string to exactly two decimals, for example "7" becomes "7.00" and "12.3"
	 * becomes "12.30".
	 */
	private String formatStr(String str) {
		DecimalFormat df1 = new DecimalFormat("0.00");
		String result = str;
		try {
			// BigDecimal keeps the string's decimal digits exact before DecimalFormat rounds to
			// two places with its default half-even rounding.
			BigDecimal up = new BigDecimal(str);
			result = df1.format(up);
		}catch (Exception e) {
			
		}
		// On null (NullPointerException) or non-numeric text, the caught exception leaves result
		// as the input: "abc" stays "abc" and null stays null.
		return result;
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
		// Every row reports id 0.
		return 0;
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		holder = new ViewHolder();
		// convertView is ignored and a new row is inflated on each call. The SuppressLint
		// annotation silences the lint warning about not reusing views.
		view = inflater.inflate(R.layout.adapter_measure_input_item, parent, false);
		holder.clickInfo = (TextView) view.findViewById(R.id.click_info);
		holder.input = (EditText) view.findViewById(R.id.measure_input);
		holder.measureClickLy = view.findViewById(R.id.measure_click_ly);
		holder.measureInputLy = view.findViewById(R.id.measure_input_ly);
		holder.title = (TextView) view.findViewById(R.id.measure_title);
		holder.label = (TextView) view.findViewById(R.id.measure_label);
		holder.item = view.findViewById(R.id.measure_item);
		holder.arrow = view.findViewById(R.id.right_arrow);
		Item item = list.get(position);
		if (item.type == Item.GROUP) {
			holder.label.setVisibility(View.VISIBLE);
			holder.item.setVisibility(View.GONE);
			holder.label.setText(item.name);
		} else if (item.type == Item.ITEM) {
			holder.label.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);
			holder.measureClickLy.setVisibility(View.VISIBLE);
			holder.measureInputLy.setVisibility(View.GONE);
			holder.title.setText(item.name);
			// When info is null or empty, the value TextView keeps whatever text the layout
			// defines.
			if (!TextUtils.isEmpty(list.get(position).info)) {
				holder.clickInfo.setText(list.get(position).info);
			}
			// Applied to every ITEM row, whether or not a value was set above.
			holder.clickInfo.setTextColor(context.getResources().getColor(R.color.sebao_text_color));
			holder.arrow.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * One list row: type is GROUP (0) for a pinned section header or ITEM (1) for a title/value
	 * pair, name is the label, and info is the value.
	 */
	public class Item { 
		public static final int GROUP = 0;
		public static final int ITEM = 1;

		public int type;
		public String name;
		public String info;
		
		
		public Item(int type, String name, String info) {
			this.type = type;
			this.name = name;
			this.info = info;
		}
	}

	@Override
	public int getViewTypeCount() { 
		// Must exceed every value getItemViewType returns. The types used are 0 and 1, so 3 covers
		// them.
		return 3;
	}

	@Override
	public int getItemViewType(int position) { 
		// The row's type field doubles as its view type, so GROUP rows are the ones
		// isItemViewTypePinned pins.
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == Item.GROUP;			
	}
	
	private class ViewHolder {
		TextView clickInfo;
		EditText input;
		TextView title;
		TextView label;
		View item;
		View measureClickLy;
		View measureInputLy;
		View arrow;
	}
	
}
