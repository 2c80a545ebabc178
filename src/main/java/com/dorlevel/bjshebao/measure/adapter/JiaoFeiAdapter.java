/*
 * Builds the fixed rows of a contribution result screen from a JiaoFeiPojo and the salary the user
 * entered, and binds them to one row layout whose parts are switched on or off per row. Row 0
 * shows the entered salary and row 1 the contribution base cap. Three tables follow: base lower
 * limits, employer share and employee share. Each table is a type 0 caption, a type 2 column
 * header, type 3 body rows and a type 4 last row. getView chooses the visible parts from each
 * row's type, and for body rows from the types of its neighbours, so the row order set in the
 * constructor matters.
 */
package com.dorlevel.bjshebao.measure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.pojo.JiaoFeiPojo;
import com.dorlevel.utils.Const;

import java.util.ArrayList;

public class JiaoFeiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ViewHolder holder;
	private ArrayList<Item> list;
	/**
	 * Shown in row 0 in place of that row's own Item text.
	 */
	private String inputSalary;

	public JiaoFeiAdapter(Context context, JiaoFeiPojo info,
			String inputSalary) {

		this.inputSalary = inputSalary;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<Item>();

		// Single-text rows use the two-argument constructor and fill info. Table rows use the
		// four-argument one and fill info1 to info3.
		Item temp = new Item(0, Const.HINT_INFO);
		Item temp0 = new Item(0, "缴费基数上限:       " + info.getShangxian());

		// The empty third column makes getView hide info3 and its divider, so the base-limit table
		// shows two columns.
		Item temp1 = new Item(2, "险种", "缴费基数下限", "");
		Item temp2 = new Item(3, "养老保险", info.getYanglaojishu(), "");
		Item temp3 = new Item(3, "失业保险", info.getShiyejishu(), "");
		Item temp4 = new Item(3, "工伤保险", info.getGongshangjishu(), "");
		Item temp5 = new Item(3, "医疗保险", info.getYiliaojishu(), "");
		Item temp6 = new Item(4, "生育保险", info.getShengyujishu(), "");

		Item temp7 = new Item(0, "单位缴费部分:" + info.getEheji());
		Item temp8 = new Item(2, "险种", "单位缴纳比例", "单位缴纳金额");
		Item temp9 = new Item(3, "养老保险", info.getYanglaobili(), info.getYanglao());
		Item temp10 = new Item(3, "失业保险", info.getShiyebili(), info.getShiye());
		Item temp11 = new Item(3, "工伤保险", info.getGongshangbili(), info.getGongshang());
		Item temp12 = new Item(3, "医疗保险", info.getYiliaobili(), info.getYiliao());
		Item temp13 = new Item(4, "生育保险", info.getShengyubili(), info.getShengyu());

		Item temp14 = new Item(0, "个人缴费部分:" + info.getGrheji());
		Item temp15 = new Item(2, "险种", "个人缴纳比例", "个人缴纳金额");
		Item temp16 = new Item(3, "养老保险", info.getGryanglaobili(), info.getGryanglao());
		Item temp17 = new Item(3, "失业保险(城镇)", info.getGrshiyebili(), info.getGrshiye());
		Item temp18 = new Item(4, "医疗保险", info.getGryiliaobili(), info.getGryiliao());
		// Resulting positions are 0 hint, 1 cap, 2–7 base table, 8–14 employer table and 15–19
		// employee table. Every type 3 row has a row on both sides, which getView's neighbour
		// checks rely on.
		list.add(temp);
		list.add(temp0);

		list.add(temp1);
		list.add(temp2);
		list.add(temp3);
		list.add(temp4);
		list.add(temp5);
		list.add(temp6);

		list.add(temp7);
		list.add(temp8);
		list.add(temp9);
		list.add(temp10);
		list.add(temp11);
		list.add(temp12);
		list.add(temp13);

		list.add(temp14);
		list.add(temp15);
		list.add(temp16);
		list.add(temp17);
		list.add(temp18);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up once per inflated row and kept in its tag; recycled rows reuse
		// them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_jiaofei, parent,
					false);

			holder.total = (TextView) convertView.findViewById(R.id.total);
			holder.shangyuan = convertView.findViewById(R.id.shangyuan);
			holder.zhongbu = convertView.findViewById(R.id.zhongbu);
			holder.xiayuan = convertView.findViewById(R.id.xiayuan);
			holder.info1 = (TextView) convertView.findViewById(R.id.info1);
			holder.info2 = (TextView) convertView.findViewById(R.id.info2);
			holder.info3 = (TextView) convertView.findViewById(R.id.info3);
			holder.line3 = convertView.findViewById(R.id.line3);
			holder.lineup = convertView.findViewById(R.id.lineup);
			holder.linedown = convertView.findViewById(R.id.linedown);

			holder.shangxian = (TextView) convertView
					.findViewById(R.id.shangxian);
			holder.gongzi = (TextView) convertView.findViewById(R.id.gongzi);
			holder.info = convertView.findViewById(R.id.info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 0 is drawn from inputSalary and shows only the info block. Every other block is
		// hidden so that parts left visible by a recycled table row do not show through.
		if (position == 0) {
			holder.info.setVisibility(View.VISIBLE);
			holder.gongzi.setText(inputSalary);
			holder.shangyuan.setVisibility(View.GONE);
			holder.xiayuan.setVisibility(View.GONE);
			holder.zhongbu.setVisibility(View.GONE);
			holder.info1.setVisibility(View.GONE);
			holder.info2.setVisibility(View.GONE);
			holder.info3.setVisibility(View.GONE);
			holder.total.setVisibility(View.GONE);
		} else {
			// Every later row hides the salary block, since the recycled view may previously have
			// been row 0.
			holder.info.setVisibility(View.GONE);

			Item item = list.get(position);
			if (item.type == 0) {
				holder.shangyuan.setVisibility(View.GONE);
				holder.xiayuan.setVisibility(View.GONE);
				holder.zhongbu.setVisibility(View.GONE);
				holder.info1.setVisibility(View.GONE);
				holder.info2.setVisibility(View.GONE);
				holder.info3.setVisibility(View.GONE);
				holder.total.setVisibility(View.VISIBLE);
				holder.total.setText(item.info);
			} else {
				holder.total.setVisibility(View.GONE);
				holder.info1.setVisibility(View.VISIBLE);
				holder.info2.setVisibility(View.VISIBLE);
				holder.info1.setText(item.info1);
				holder.info2.setText(item.info2);
				holder.info3.setText(item.info3);

				// The third text and the divider before it follow the same check. For example, the
				// base-table rows pass "" and show two columns, while the two share tables show
				// three.
				if (TextUtils.isEmpty(item.info3)) {
					holder.info3.setVisibility(View.GONE);
					holder.line3.setVisibility(View.GONE);
				} else {
					holder.info3.setVisibility(View.VISIBLE);
					holder.line3.setVisibility(View.VISIBLE);
				}

				// The header (type 2) shows the upper-edge block, the last row (type 4) the
				// lower-edge block, and body rows (type 3) the middle block.
				switch (item.type) {
				case Item.bottom:
					holder.shangyuan.setVisibility(View.GONE);
					holder.xiayuan.setVisibility(View.VISIBLE);
					holder.zhongbu.setVisibility(View.GONE);
					break;
				case Item.top:
					holder.shangyuan.setVisibility(View.VISIBLE);
					holder.xiayuan.setVisibility(View.GONE);
					holder.zhongbu.setVisibility(View.GONE);
					break;
				case Item.central:
					holder.shangyuan.setVisibility(View.GONE);
					holder.xiayuan.setVisibility(View.GONE);
					holder.zhongbu.setVisibility(View.VISIBLE);

					// Both inner lines start visible, then the neighbour checks drop the one next
					// to the header or the last row. Example: position 3 follows the header at 2,
					// so lineup is hidden. Position 6 precedes the last row at 7, so linedown is
					// hidden. Position 4 keeps both. If one body row sat between a header and a
					// last row, the second check would win and leave lineup visible.
					holder.linedown.setVisibility(View.VISIBLE);
					holder.lineup.setVisibility(View.VISIBLE);

					// The neighbour lookups have no bounds checks, so a type 3 row must never be
					// first or last in the list.
					if (list.get(position - 1).type == Item.top) {
						holder.lineup.setVisibility(View.GONE);
						holder.linedown.setVisibility(View.VISIBLE);
					}

					if (list.get(position + 1).type == Item.bottom) {
						holder.linedown.setVisibility(View.GONE);
						holder.lineup.setVisibility(View.VISIBLE);
					}
					break;
				}
			}
			if (position == 0) {
				holder.total.setTextSize(17);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Types 0 to 4 are used, and ListView recycling requires getItemViewType to return a value
		// below this count.
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	/**
	 * Plain row data. type selects both the branch taken in getView and the recycling bucket for
	 * the row.
	 */
	public static class Item {
		public int type;
		public String info, info1, info2, info3;

		public Item(int type, String info) {
			this.type = type;
			this.info = info;
		}

		public Item(int type, String info1, String info2, String info3) {
			this.type = type;
			this.info1 = info1;
			this.info2 = info2;
			this.info3 = info3;
		}

		public static final int group = 0;
		public static final int childItem = 1;
		public static final int top = 2;
		public static final int central = 3;
		public static final int bottom = 4;
	}

	private class ViewHolder {
		TextView total, gongzi, shangxian, info1, info2, info3;
		View info, shangyuan, xiayuan, zhongbu, line3, linedown, lineup;
	}
}
