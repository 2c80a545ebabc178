/*
 * Supplies the rows of a sectioned menu list built from fourteen fixed entries: two section
 * headers (type 0), each followed by its measurement entries (type 1). The list is filled once in
 * the constructor and is not changed afterwards. getView shows either the header block or the
 * entry block of one shared layout. PinnedSectionListView keeps type 0 rows stuck at the top while
 * the list scrolls.
 */
package com.dorlevel.bjshebao.measure.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;

public class FragmentMeasureAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionListAdapter {
	private LayoutInflater inflater;
	/**
	 * Shared across calls rather than kept per row; it only refers to the holder of the view being
	 * bound in the current getView call.
	 */
	private ViewHolder holder;
	private ArrayList<Item> list;
	private Resources res;

	public FragmentMeasureAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		res = context.getResources();

		list = new ArrayList<Item>();
		list.add(new Item(0, "社保辅助测算"));
		list.add(new Item(1, "社保缴费测算"));
		list.add(new Item(1, "五险补缴及滞纳金测算"));
		list.add(new Item(1, "养老金（退休金）测算"));
		list.add(new Item(1, "生育津贴测算"));
		list.add(new Item(1, "失业金（一次性）测算"));
		list.add(new Item(0, "工伤待遇测算"));
		list.add(new Item(1, "一次性伤残补助金测算"));
		list.add(new Item(1, "伤残津贴测算"));
		list.add(new Item(1, "一次性医疗补助金测算"));
		list.add(new Item(1, "一次性工亡补助金测算"));
		list.add(new Item(1, "工亡职工丧葬补助金测算"));
		list.add(new Item(1, "供养亲属抚恤金测算"));
		list.add(new Item(1, "护理费测算"));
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
		// A new row is inflated once and its child views are cached in its tag, so recycled rows
		// skip the lookups. Both row types share one layout, so a recycled view of either type can
		// be rebound.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_fragment_measure,
					parent, false);

			holder.group = (RelativeLayout) convertView
					.findViewById(R.id.measure_group);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.measure_group_name);
			holder.item = (RelativeLayout) convertView
					.findViewById(R.id.measure_item);
			holder.itemInfo = (TextView) convertView
					.findViewById(R.id.measure_info);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Item item = list.get(position);
		// Both branches set both visibilities, because a recycled view may last have shown the
		// other kind of row.
		if (item.type == 0) {
			holder.group.setVisibility(View.VISIBLE);
			holder.item.setVisibility(View.GONE);
			holder.groupName.setText(item.info);
		} else {
			holder.group.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);
			holder.itemInfo.setText(item.info);
		}
		// Position 1 is the first entry row, so only it is tinted blue. Every other row is reset
		// to the normal colour so that a recycled view does not keep the blue. Header rows also
		// get the colour set, even though their entry text is hidden.
		if (position == 1) {
			holder.itemInfo.setTextColor(res.getColor(R.color.sebao_blue));
		} else {
			holder.itemInfo.setTextColor(res.getColor(R.color.sebao_text_color));
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}

	/**
	 * type is 0 for a header and 1 for an entry. The constants name these values, but the
	 * constructor calls pass literals.
	 */
	public class Item {
		public int type;
		public String info;

		public Item(int type, String info) {
			this.type = type;
			this.info = info;
		}

		public static final int group = 0;
		public static final int childItem = 1;
	}

	private class ViewHolder {
		RelativeLayout group;
		TextView groupName;
		RelativeLayout item;
		TextView itemInfo;
	}
}
