/*
 * Downloads one file with xUtils HttpUtils into a fixed external-storage folder and forwards
 * failure, progress and success to a single listener. The listener must be set with
 * addLoadListener before startLoad, or callbacks are dropped. The file name is checked to resolve
 * inside the folder before any request is made.
 */
package com.dorlevel.bjshebao.homepage.guide.java;

import android.content.Context;
import android.os.Environment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;

public class DownloadAppendix {
	/**
	 * One listener only; a later addLoadListener replaces the earlier one.
	 */
	private loadFileInterface mListener;

	private String mPath = Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/files";

	private HttpUtils httpUtils;

	private HttpHandler<File> httpHandler;

	public DownloadAppendix(Context context) {
		httpUtils = new HttpUtils();
	}

	public void startLoad(final String url, final String fileName) {
		// A rejected name reports failure synchronously, before startLoad returns.
		if (!isInsideDownloadDir(fileName)) {
			if (mListener != null)
				mListener.onFailure();
			LogUtils.e(url + "下载失败," + fileName);
			return;
		}
		// The handler of the latest request is kept so cancelLoading can stop it; a second
		// startLoad overwrites it.
		httpHandler = httpUtils.download(url, mPath + "/" + fileName, new RequestCallBack<File>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (mListener != null)
					mListener.onFailure();
				LogUtils.e(url + "下载失败," + error.getMessage());

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				if (mListener != null) {
					mListener.onSuccess(responseInfo);
				}
			}

			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				if (mListener != null) {
					// Progress is a fraction, e.g. 512 of 2048 bytes gives 0.25; a total of 0
					// yields NaN or Infinity from float division.
					mListener.onLoading((float) current / total);
				}
			};

		});
	}


	/**
	 * Compares canonical paths: "../x.pdf" resolves outside mPath and fails, and the appended
	 * separator stops a sibling such as "files2" from matching.
	 */
	private boolean isInsideDownloadDir(String fileName) {
		if (fileName == null) {
			return false;
		}
		try {
			File dir = new File(mPath);
			String base = dir.getCanonicalPath() + File.separator;
			return new File(dir, fileName).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void cancelLoading() {
		if (httpHandler != null)
			httpHandler.cancel();
	}

	public void addLoadListener(loadFileInterface l) {
		this.mListener = l;
	}

	public interface loadFileInterface {
		void onSuccess(ResponseInfo<File> responseInfo);

		void onLoading(float per);

		void onFailure();
	}
}
