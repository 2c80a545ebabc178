/*
 * Shows one zoomable image whose relative path comes through newInstance. onCreate reads the "url"
 * argument. onActivityCreated strips a trailing comma, prefixes Const.IMAGE_URL and hands the
 * result to ImageLoader. The ImageLoading listener shows the progress wheel while loading and
 * hides it on completion, cancellation or failure. A single tap on the photo finishes the hosting
 * activity.
 */
package com.dorlevel.bjshebao.homepage.guide.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.pnikosis.materialishprogress.ProgressWheel;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

	private String mImageUrl;

	@ViewInject(R.id.images_image)
	private PhotoView mImageView;
	@ViewInject(R.id.loading_wheel)
	private ProgressWheel progressBar;

	/**
	 * The path is stored in the arguments Bundle, so it survives fragment recreation.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is null without arguments, and onActivityCreated would then fail on it, so the
		// fragment must be created through newInstance.
		mImageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_image_detail,
				container, false);
         ViewUtils.inject(this, v);
		mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				getActivity().finish();
			}
		});
		mImageView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only one trailing comma is removed. For example, "img/a.jpg," becomes "img/a.jpg".
		if (mImageUrl.endsWith(",")) {
			mImageUrl = mImageUrl.substring(0, mImageUrl.length() - 1);
		}
		ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mImageUrl,
				mImageView, new ImageLoading());
	}

	class ImageLoading implements ImageLoadingListener {
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			progressBar.setVisibility(View.GONE);
			// The reason text is only logged. For reasons not listed below, it stays null and is
			// logged as "null".
			String message = null;
			switch (failReason.getType()) {
			case IO_ERROR:
				message = "下载错误";
				break;
			case DECODING_ERROR:
				message = "图片无法显示";
				break;
			case NETWORK_DENIED:
				message = "网络有问题，无法下载";
				break;
			case OUT_OF_MEMORY:
				message = "图片太大无法显示";
				break;
			case UNKNOWN:
				message = "未知的错误";
				break;
			default:
				break;
			}

			LogUtils.i("imageLoadFai" + message);
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);
		}

	}
}
