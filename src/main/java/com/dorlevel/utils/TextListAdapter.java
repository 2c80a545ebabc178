package com.dorlevel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;

import java.util.List;

/**
 * 每行一个标题、可带一行说明的列表适配器，数据由子类的 items() 给出
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;

	public TextListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** 显示的数据，可以为 null */
	protected abstract List<T> items();

	/** 标题 */
	protected abstract String getText(T item);

	/** 说明，没有时为空 */
	protected String getInfo(T item) {
		return null;
	}

	@Override
	public int getCount() {
		return items() == null ? 0 : items().size();
	}

	@Override
	public T getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_text_item, parent, false);
		}
		T item = getItem(position);
		((TextView) convertView.findViewById(R.id.item_text)).setText(getText(item));
		TextView info = (TextView) convertView.findViewById(R.id.item_info);
		info.setText(getInfo(item));
		info.setVisibility(TextUtils.isEmpty(getInfo(item)) ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
