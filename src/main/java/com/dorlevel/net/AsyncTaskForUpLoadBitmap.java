package com.dorlevel.net;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.common.tools.MyConst;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 上传图片：参数作为文本部分，每张图片作为名为 fileFieldName 的文件部分，按加入顺序上传
 */
public class AsyncTaskForUpLoadBitmap extends AsyncTask<Void, Void, Void> {
	/** 服务器异常 */
	public static final int ERROR_SERVER = 1;
	/** 提交失败 */
	public static final int ERROR_SUBMIT = 2;

	private final String mUrl;
	private final Map<String, String> mParams;
	private final LinkedHashMap<String, Bitmap> mImages;
	private final String mFileFieldName;
	private UploadFinishedListener mListener;
	private int mErrorCode;
	private String mResult;

	public AsyncTaskForUpLoadBitmap(String url, Map<String, String> params, LinkedHashMap<String, Bitmap> images,
			String fileFieldName) {
		mUrl = url;
		mParams = params;
		mImages = images;
		mFileFieldName = fileFieldName;
	}

	public void addUpLoadFinishedListener(UploadFinishedListener listener) {
		mListener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			if (entry.getValue() != null) {
				builder.addFormDataPart(entry.getKey(), entry.getValue());
			}
		}
		for (Map.Entry<String, Bitmap> entry : mImages.entrySet()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (entry.getValue() != null) {
				entry.getValue().compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			builder.addFormDataPart(mFileFieldName, entry.getKey(),
					RequestBody.create(MediaType.parse("image/jpeg"), out.toByteArray()));
		}
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(MyConst.UPLOAD_OR_DOWNLOAD_FILE_TIMEOUT, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(MyConst.UPLOAD_OR_DOWNLOAD_FILE_TIMEOUT, TimeUnit.MILLISECONDS);
		client.setReadTimeout(MyConst.UPLOAD_OR_DOWNLOAD_FILE_TIMEOUT, TimeUnit.MILLISECONDS);
		try {
			Response response = client.newCall(new Request.Builder().url(mUrl).post(builder.build()).build())
					.execute();
			if (response.isSuccessful()) {
				mResult = response.body().string();
			} else {
				mErrorCode = ERROR_SERVER;
			}
		} catch (IOException e) {
			mErrorCode = ERROR_SUBMIT;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (mListener != null) {
			mListener.onUploadFinished(mErrorCode, mResult);
		}
	}

	/**
	 * 上传结束，在主线程回调：errorCode 为 0 时 resultJson 是服务器返回的内容
	 */
	public interface UploadFinishedListener {
		void onUploadFinished(int errorCode, String resultJson);
	}
}
