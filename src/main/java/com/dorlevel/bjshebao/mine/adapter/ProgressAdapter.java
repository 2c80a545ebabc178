/*
 * Binds progress entries from the public list into information-style rows with alternating
 * background colours. The two colours are read once in the constructor. Each bind sets a fixed
 * icon, clears the time and hides the red dot, because the same row layout is shared with views
 * that use those fields.
 */
package com.dorlevel.bjshebao.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.pojo.ProgressPojo;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public List<ProgressPojo> list;
	/**
	 * Index 0 is white for even rows and index 1 is the information background for odd rows.
	 */
	private int bgColors[] = new int[2];

	public ProgressAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<ProgressPojo>();
		bgColors[0] = context.getResources().getColor(R.color.white);
		bgColors[1] = context.getResources().getColor(
				R.color.sebao_information_bg);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ProgressPojo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (null != convertView) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			// Inflated without a parent, so the row's own layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.adapter_information, null);
			vh.bg = (RelativeLayout) convertView.findViewById(R.id.information_bg);
			vh.icon = (ImageView) convertView
					.findViewById(R.id.information_icon);
			vh.title = (TextView) convertView
					.findViewById(R.id.information_title);
			vh.redPoint = (ImageView) convertView
					.findViewById(R.id.information_red_point);
			vh.info = (TextView) convertView
					.findViewById(R.id.information_info);
			vh.time = (TextView) convertView
					.findViewById(R.id.information_time);
			convertView.setTag(vh);
		}
		ProgressPojo pojo = list.get(position);
		vh.icon.setBackgroundResource(R.drawable.business_arrearage);
		vh.title.setText(pojo.getTitle());
		vh.info.setText(pojo.getConnet());
		// Recycled rows may still hold another item's time or red dot, so both are reset on every
		// bind.
		vh.time.setText("");
		vh.redPoint.setVisibility(View.GONE);
		if (position % 2 == 0) {
			vh.bg.setBackgroundColor(bgColors[0]);
		} else {
			vh.bg.setBackgroundColor(bgColors[1]);
		}

		return convertView;
	}

	class ViewHolder {
		RelativeLayout bg;
		ImageView icon;
		TextView title;
		ImageView redPoint;
		TextView info;
		TextView time;
	}
}
