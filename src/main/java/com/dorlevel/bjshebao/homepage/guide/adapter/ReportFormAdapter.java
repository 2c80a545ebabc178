/*
 * Lists Making rows either as images loaded from Const.IMAGE_URL plus an escaped path, or as
 * documents with download/open and reload buttons. For a document row, getView checks whether the
 * file already sits in the external-storage download folder and sets the buttons to match. A
 * download click reaches loadFile, which starts a DownloadAppendix whose callbacks update the row
 * still on screen for that position. A failed download calls notifyDataSetChanged so getView
 * re-reads the disk. The vh field holds the holder of whichever row getView is binding at the
 * moment.
 */
package com.dorlevel.bjshebao.homepage.guide.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.guide.java.CallOtherOpeanFile;
import com.dorlevel.bjshebao.homepage.guide.java.DownloadAppendix;
import com.dorlevel.bjshebao.homepage.guide.pojo.Making;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ReportFormAdapter extends BaseAdapter {
	private LayoutInflater inf;
	/**
	 * Rows are read from this list by position; getCount treats null as empty, but getItem and
	 * getView index it directly.
	 */
	public List<Making> list;
	private Context mContext;
	/**
	 * Kept so the download callbacks can find the row view for a position after binding has
	 * finished.
	 */
	private ListView mListView;

	public ReportFormAdapter(Context con, ListView mListView) {
		this.inf = LayoutInflater.from(con);
		this.list = new ArrayList<Making>();
		this.mContext = con;
		this.mListView = mListView;
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			vh = new ViewHodler();
			convertView = inf.inflate(R.layout.adapter_report_forms, null);
			vh.iv = (ImageView) convertView.findViewById(R.id.iv_report_form);
			vh.tv = (TextView) convertView.findViewById(R.id.tv_report_form);
			vh.openFile = (Button) convertView.findViewById(R.id.loadoropen);
			vh.reload = (Button) convertView.findViewById(R.id.reload);
			vh.documentName = (TextView) convertView.findViewById(R.id.document_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		
		String mImageUrl = list.get(position).getMakingsFileroad();
		// A trailing comma is dropped before escaping, e.g. "a/b.png," becomes "a/b.png"; if the
		// encoding is unsupported, the unescaped path is used.
		if (mImageUrl.endsWith(",")) {
			mImageUrl = mImageUrl.substring(0, mImageUrl.length() - 1);
		}
		try {
			mImageUrl = ToolsCommon.stringByAddingPercentEscapesUsingEncoding(mImageUrl, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Three cases: a null type gives an image with its caption, "1" gives the image alone, and
		// any other type gives a document row.
		if (list.get(position).getType() == null) {
			ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mImageUrl, vh.iv);
			vh.iv.setAdjustViewBounds(true);
			vh.iv.setVisibility(View.VISIBLE);
			vh.tv.setVisibility(View.VISIBLE);
			vh.documentName.setVisibility(View.GONE);
			vh.reload.setVisibility(View.GONE);
			vh.openFile.setVisibility(View.GONE);
			vh.tv.setText(list.get(position).getMakingsFilename());
		} else {
			if (list.get(position).getType().equals("1")) {// 1为图片
				ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mImageUrl, vh.iv);
				vh.iv.setAdjustViewBounds(true);
				vh.iv.setVisibility(View.VISIBLE);
				vh.tv.setVisibility(View.GONE);
				vh.reload.setVisibility(View.GONE);
				vh.openFile.setVisibility(View.GONE);
				vh.documentName.setVisibility(View.GONE);
			} else {
				vh.tv.setVisibility(View.GONE);
				vh.iv.setVisibility(View.GONE);
				vh.documentName.setVisibility(View.VISIBLE);
				final String fileName = list.get(position).getMakingsFilename();
				// Same folder and name that DownloadAppendix writes to, so existence here means an
				// earlier download produced the file.
				File file = new File(Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/files/"
						+ fileName);
				// An existing file gets "open file" plus a visible reload button; a missing one
				// gets only "download file".
				if (file.exists()) {
					vh.openFile.setVisibility(View.VISIBLE);
					vh.reload.setVisibility(View.VISIBLE);
					vh.openFile.setText("打开文件");
					vh.openFile.setBackgroundResource(R.drawable.selector_register_btn);
					vh.openFile.setOnClickListener(new loadOrOpen(list.get(position), position));
					vh.reload.setOnClickListener(new reload(list.get(position), position));
				} else {
					vh.reload.setVisibility(View.GONE);
					vh.openFile.setVisibility(View.VISIBLE);
					vh.openFile.setText("下载文件");
					vh.openFile.setBackgroundResource(R.drawable.selector_register_next_btn);
					vh.openFile.setOnClickListener(new loadOrOpen(list.get(position), position));
				}
			}
			vh.documentName.setText(list.get(position).getMakingsFilename());
		}
		return convertView;
	}
	
	/**
	 * Each call builds its own downloader; url is server-relative and is prefixed with
	 * Const.IMAGE_URL, and name is both the saved file name and the toast text.
	 */
	private void  loadFile(final String name, String url, final int position) {
		DownloadAppendix downloader = new DownloadAppendix(mContext);
		downloader.addLoadListener(new DownloadAppendix.loadFileInterface() {
			
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				ToolsCommon.showTShort(mContext, "文件"+ name +"下载成功");
				// The child index is position minus first visible position, e.g. 7 - 5 = 2; a row
				// scrolled off screen gives null, so only the toast appears and the next getView
				// picks up the file from disk.
				View v = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
				if (v != null) {
					Button reload = (Button) v.findViewById(R.id.reload);
					Button loadAndOpen = (Button) v.findViewById(R.id.loadoropen);
					loadAndOpen.setVisibility(View.VISIBLE);
					loadAndOpen.setText("打开文件");
					loadAndOpen.setBackgroundResource(R.drawable.selector_register_btn);
					loadAndOpen.setOnClickListener(new loadOrOpen(list.get(position), position));
					reload.setVisibility(View.VISIBLE);
					reload.setOnClickListener(new ReportFormAdapter.reload(list.get(position), position));
				}
			}
			
			@Override
			public void onLoading(float per) {
				View v = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
				if (v != null) {
					Button loadAndOpen = (Button)v.findViewById(R.id.loadoropen);
					Button reload = (Button) v.findViewById(R.id.reload);
					reload.setVisibility(View.GONE);
					loadAndOpen.setVisibility(View.VISIBLE);
					loadAndOpen.setText("正在下载");
					loadAndOpen.setBackgroundResource(R.drawable.selector_register_next_btn);
					// Removing the listener while downloading stops repeated taps from starting
					// further downloads.
					loadAndOpen.setOnClickListener(null);
				}
			}
			
			@Override
			public void onFailure() {
				ToolsCommon.showTShort(mContext, "文件: " + name + "下载失败" );
				// Rebinding makes getView check the file again, which restores the download
				// button.
				notifyDataSetChanged();
			}
		});
		downloader.startLoad(Const.IMAGE_URL + url, name);
	}
	
	/**
	 * The choice between opening and downloading is made at click time, so a file that appeared
	 * after the row was bound is opened.
	 */
	private class loadOrOpen implements View.OnClickListener {
		private Making making;
		private int position;

		public loadOrOpen(Making making, int position) {
			this.making = making;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			String fileName = making.getMakingsFilename();
			File file = new File(Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/files/"
					+ fileName);
			if (file.exists()) { // 已存在文件，但是可能下载不完整
				CallOtherOpeanFile.openFile(mContext, file);
			} else { //下载文件
				loadFile(fileName , making.getMakingsFileroad(), position);
			}
		}
	}
	/**
	 * Always starts a new download of the same name, whether or not the file exists.
	 */
	private class reload implements View.OnClickListener {
		private Making making;
		private int position;

		public reload(Making making, int position) {
			this.making = making;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			String fileName = making.getMakingsFilename();
			loadFile(fileName , making.getMakingsFileroad(), position);
		}
	}
	
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound during that call.
	 */
	private ViewHodler vh;
	/**
	 * Caches the row's five child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHodler {
		public ImageView iv;
		public TextView tv;
		public Button openFile;
		public Button reload;
		public TextView documentName;
	}

}
