/*
 * Loads an image file off the UI thread. doInBackground decodes it downsampled toward the
 * requested size, reads its rotation degree through ImageUtils and returns the bitmap rotated by
 * that amount. onPostExecute passes the bitmap and the flag to the listener, if one was added
 * before the task finished.
 */
package com.dorlevel.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

public class HandleImageTask extends AsyncTask<Void, Void, Bitmap> {
	public interface HandleFinished {
		public void onHandleImageFinished(Bitmap bitmap, int flag);
	}

	private File mCreatedFile;
	private ImageView mImageView;
	private String restorePath;
	private int mHeight;
	private int mWidth;
	private int mFlag;
	private HandleFinished mListener;

	public HandleImageTask(File file, int reqHeight, int reqWidth,
			ImageView imageView, String toRestorePath) {
		this.mCreatedFile = file;
		this.mHeight = reqHeight;
		this.mWidth = reqWidth;
		this.mImageView = imageView;
		this.restorePath = toRestorePath;

	}

	/**
	 * The flag is handed back unchanged in the callback, so one listener can tell several tasks
	 * apart. With the other constructor the flag stays 0.
	 */
	public HandleImageTask(File file, int reqHeight, int reqWidth, int flag) {
		this.mCreatedFile = file;
		this.mHeight = reqHeight;
		this.mWidth = reqWidth;
		this.mFlag = flag;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// Width is passed before height here, the reverse of the constructor's parameter order.
		Bitmap bp = ImageUtils.decodeSampledBitmapFromFile(
				mCreatedFile.getAbsolutePath(), mWidth, mHeight);
		int degree = ImageUtils.readPictureDegree(mCreatedFile
				.getAbsolutePath());
		return ImageUtils.rotaingImageView(degree, bp);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (mListener != null) {
			mListener.onHandleImageFinished(result, mFlag);
		}
	}

	public void addOnHandlerImageFinishedListener(HandleFinished mListener) {
		this.mListener = mListener;
	}

}
