/*
 * Shows a user's submitted questions, with the icon, the answer and any attachment button chosen
 * from the last character of each item's state. Callers fill the public list directly, and the
 * adapter reads it on every bind. When an answered item has attachments, the file list is
 * rewritten and split, and the button starts FileDownloadActivity with the file names and paths.
 */
package com.dorlevel.bjshebao.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.FileDownloadActivity;
import com.dorlevel.bjshebao.mine.pojo.HistoryPojo;

import java.util.ArrayList;
import java.util.List;

public class InteractionHistroyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	public List<HistoryPojo> list;
	/**
	 * The holder is kept in a field, but each getView call sets it again before using it.
	 */
	private ViewHolder vh;
	private Context context;

	public InteractionHistroyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<HistoryPojo>();
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_interactionhistroy,
					parent, false);
			vh.answer = (TextView) convertView
					.findViewById(R.id.interaction_histroy_answer);
			vh.title = (TextView) convertView
					.findViewById(R.id.interaction_histroy_title);
			vh.img = (ImageView) convertView
					.findViewById(R.id.interaction_histroy_img);
			vh.line = convertView
					.findViewById(R.id.interaction_histroy_line);
			vh.btn = convertView.findViewById(R.id.btn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		HistoryPojo pojo = list.get(position);
		// Rows are recycled, so the button is hidden first and shown again only for an answered
		// item that has attachments.
		vh.btn.setVisibility(View.GONE);
		// Only the last character of the state is tested: "0" has no answer, "6" is answered and
		// may have files, "7" and "9" show the return icon with the answer, and any other value
		// shows as in progress.
		if (pojo.getState().endsWith("0")) {
			vh.line.setVisibility(View.GONE);
			vh.answer.setVisibility(View.GONE);
			vh.img.setBackgroundResource(R.drawable.interaction_histroy_no);
		} else if (pojo.getState().endsWith("6")) {
			vh.line.setVisibility(View.VISIBLE);
			vh.answer.setVisibility(View.VISIBLE);
			vh.img.setBackgroundResource(R.drawable.interaction_histroy_over);
			vh.answer.setText(pojo.getAnswer());
			if (!TextUtils.isEmpty(pojo.getAnswerfile())) {
				// drop the trailing separator, then split into file paths
				String answerfile = pojo.getAnswerfile();
				if (answerfile.endsWith(",")) {
					answerfile = answerfile.substring(0, answerfile.length() - 1);
				}
				// Each "/shebao/" in the paths is changed to "/shebaoApp/" before the paths are
				// split and passed on.
				answerfile = answerfile.replace("/shebao/", "/shebaoApp/");
				String[] urls = answerfile.split(",");
				StringBuilder name = new StringBuilder();
				// The display name is the last "/" part of each path, joined by commas.
				// "a/shebao/x.pdf,a/shebao/y.doc," gives "x.pdf,y.doc", with the paths rewritten
				// to "/shebaoApp/".
				for (int i = 0; i < urls.length; i++) {
					String[] splite = urls[i].split("/");
					if (name.length() != 0) {
						name.append(",");
					}
					name.append(splite[splite.length - 1]);

				}
				vh.btn.setVisibility(View.VISIBLE);
				vh.btn.setOnClickListener(new MyClick(name.toString(), answerfile));
			}

		} else if (pojo.getState().endsWith("7")) {
			vh.line.setVisibility(View.VISIBLE);
			vh.answer.setVisibility(View.VISIBLE);
			vh.img.setBackgroundResource(R.drawable.interaction_histroy_return);
			vh.answer.setText(pojo.getAnswer());
		} else if (pojo.getState().endsWith("9")) {
			vh.line.setVisibility(View.VISIBLE);
			vh.answer.setVisibility(View.VISIBLE);
			vh.img.setBackgroundResource(R.drawable.interaction_histroy_return);
			vh.answer.setText(pojo.getAnswer());
		} else {
			vh.line.setVisibility(View.GONE);
			vh.answer.setVisibility(View.GONE);
			vh.img.setBackgroundResource(R.drawable.interaction_histroy_doing);
		}
		vh.title.setText(pojo.getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView answer;
		View btn;
		TextView title;
		ImageView img;
		View line;
	}

	/**
	 * Holds one row's names and paths, so each button opens the files of its own item.
	 */
	private class MyClick implements View.OnClickListener {
		String name;
		String url;

		public MyClick(String name, String url) {
			this.name = name;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			Intent it = new Intent(context, FileDownloadActivity.class);
			it.putExtra("name", name);
			it.putExtra("urls", url);
			context.startActivity(it);
		}

	}
}
