package com.dorlevel.bjshebao.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;

/**
 * 首页九宫格：图标与 names 按位置对应
 */
public class AdapterHomePager extends BaseAdapter {
	private static final int[] ICONS = { R.drawable.hp_guide, R.drawable.hp_annunciate, R.drawable.hp_state,
			R.drawable.hp_address, R.drawable.hp_policy, R.drawable.hp_knowledge, R.drawable.hp_question,
			R.drawable.hp_about_our, R.drawable.hp_zhuanti };
	private LayoutInflater inflater;
	public String[] names;

	public AdapterHomePager(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return names == null ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_index, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.option_iv)).setImageResource(ICONS[position % ICONS.length]);
		((TextView) convertView.findViewById(R.id.option_name)).setText(names[position]);
		return convertView;
	}
}
