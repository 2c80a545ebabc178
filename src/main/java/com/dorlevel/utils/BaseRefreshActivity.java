/*
 * Adds paged loading for a ListView to BaseActivity. A footer with animated dots and a text line
 * is attached below the list. Pulling down calls pullToRefresh for the first page, and reaching
 * the footer calls upRightRefresh for the next page. Subclasses report back with refreshComplete
 * after the first page, loadComplete with FLAG_LOAD_SUCCESS or FLAG_LOAD_FAIL after a later page,
 * and loadOver when nothing remains. The flags isLoading, isOver, isNeedOnScroll and
 * isRefreshFinish decide which footer view shows and whether scrolling may start a load.
 */
package com.dorlevel.utils;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;

import pl.tajchert.sample.DotsTextView;

/**
 * 自定义基类
 * 
 */
public abstract class BaseRefreshActivity extends BaseActivity {

	public static final int FLAG_LOAD_SUCCESS = 0;
	public static final int FLAG_LOAD_FAIL = 1;

	/**
	 * This is separate from BaseActivity's private field of the same name. firstLoad and
	 * refreshComplete are overridden here so that they use this one.
	 */
	private SwipeRefreshLayout swipRefresh;// 下拉刷新

	private View footer;

	public abstract void pullToRefresh();

	public abstract void upRightRefresh();

	/**
	 * The end-of-list check fires when the last visible position equals this value. With n data
	 * rows and no header views, the footer sits at position n, so returning n starts the next page
	 * once the footer comes into view.
	 */
	public abstract int getSize();

	private DotsTextView dots;

	private TextView load_fail;

	private AbsListView listView;

	private boolean isLoading = false;

	private boolean isOver = false;
	private boolean isNeedOnScroll = false;

	private boolean isRefreshFinish;

	@SuppressLint("InflateParams")
	protected void initRefresh(SwipeRefreshLayout Refresh, ListView listView) {
		swipRefresh = Refresh;
		this.listView = listView;
		overridePendingTransition(R.anim.set_in_in, 0);
		initSwipeBack();
		swipRefresh.setColorSchemeResources(R.color.sebao_blue,
				R.color.sebao_blue, R.color.sebao_blue, R.color.sebao_blue);

		footer = LayoutInflater.from(this).inflate(R.layout.view_footer, null);

		dots = (DotsTextView) footer.findViewById(R.id.dots);
		load_fail = (TextView) footer.findViewById(R.id.load_fail);

		// Tapping the footer text retries a failed page or asks for the next one. The dots take
		// the text's place, and isLoading is set before upRightRefresh so that scrolling cannot
		// start a second load.
		load_fail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dots.getVisibility() == View.GONE) {
					dots.hideAndStop();
					dots.setVisibility(View.VISIBLE);
				}
				if (load_fail.getVisibility() == View.VISIBLE) {
					dots.showAndPlay();
					load_fail.setVisibility(View.GONE);
				}
				isLoading = true;
				upRightRefresh();
			}
		});
		listView.addFooterView(footer);
		listView.setFooterDividersEnabled(false);

		Refreshed2Do();
	}

	protected void firstLoad() {
		if (swipRefresh != null) {
			swipRefresh.post(new Runnable() {

				@Override
				public void run() {
					swipRefresh.setRefreshing(true);
				}
			});
			isRefreshFinish = false;
			isLoading = true;
			pullToRefresh();
		}
	}

	protected void refreshComplete() {
		if (swipRefresh != null) {
			swipRefresh.postDelayed(new Runnable() {

				@Override
				public void run() {
					swipRefresh.setRefreshing(false);
				}
			}, 300);
		}
		// Clearing isOver and arming isNeedOnScroll lets onScroll update the footer once more for
		// the newly loaded first page.
		isOver = false;
		isNeedOnScroll = true;
		isRefreshFinish = true;
		dots.showAndPlay();
		dots.setVisibility(View.VISIBLE);
	}

	/**
	 * Success re-arms the one-time footer update in onScroll. Failure swaps the dots for a
	 * tap-to-retry message and disarms it, so scrolling alone won't retry.
	 */
	protected void loadComplete(int FLAG) {
		isLoading = false;
		if (FLAG == FLAG_LOAD_SUCCESS) {
			isNeedOnScroll = true;
		}
		if (FLAG == FLAG_LOAD_FAIL) {
			isNeedOnScroll = false;
			dots.hideAndStop();
			dots.setVisibility(View.GONE);
			load_fail.setVisibility(View.VISIBLE);
			load_fail.setText("加载失败，点击重新加载");
		}
	}

	/**
	 * 加载完成
	 */
	protected void loadOver() {
		// Empties the footer and sets isOver. From then on onScrollStateChanged returns at once,
		// until a pull-down clears the flag.
		load_fail.setVisibility(View.GONE);
		dots.hideAndStop();
		dots.setVisibility(View.GONE);
		isOver = true;
	}

	private void Refreshed2Do() {
		swipRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						isOver = false;
						isRefreshFinish = false;
						isLoading = true;
						pullToRefresh(); // 下拉刷新
					}
				});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isOver) {
					return;
				} else if (isLoading) {
					load_fail.setVisibility(View.GONE);
					dots.hideAndStop();
				} else {
					// Example: with getSize() returning 20, the list must come to rest with
					// position 20, the footer, as the last visible row. The next page is then
					// requested unless one is already loading.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& listView.getLastVisiblePosition() == getSize()) {
						if (dots.getVisibility() == View.GONE) {
							dots.showAndPlay();
							dots.setVisibility(View.VISIBLE);
						}
						if (load_fail.getVisibility() == View.VISIBLE) {
							load_fail.setVisibility(View.GONE);
							dots.hideAndStop();
						}
						if (!isLoading && !isOver) {
							upRightRefresh();
							isLoading = true;
						}
					}
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						if (dots.getVisibility() == View.GONE) {
							dots.showAndPlay();
							dots.setVisibility(View.VISIBLE);
						}
						if (load_fail.getVisibility() == View.VISIBLE) {
							load_fail.setVisibility(View.GONE);
							dots.hideAndStop();
						}
					}
				}

			}

			@SuppressWarnings("deprecation")
			@Override
			public void onScroll(AbsListView view, int first, int num, int last) {
				// The last argument is totalItemCount and num is visibleItemCount, so this holds
				// only when every row, footer included, fits on screen. A short list then shows a
				// tap-to-load text, since no scroll can reach the end.
				if (last == num && isNeedOnScroll) {
					if (dots.getVisibility() == View.VISIBLE) {
						dots.hideAndStop();
						dots.setVisibility(View.GONE);
					}
					// Until the first page has arrived, the footer stays empty. After that it
					// reads tap to load more, unless the list is over.
					if (!isRefreshFinish) { // 没有完成刷新
						if (load_fail.getVisibility() == View.VISIBLE) {
							dots.hideAndStop();
							load_fail.setVisibility(View.GONE);
						}
					} else {
						if (isOver) {
							return;
						}
						if (load_fail.getVisibility() == View.GONE) {
							load_fail.setVisibility(View.VISIBLE);
							dots.showAndPlay();
						}
						if (!load_fail.getText().equals("点击加载更多")) {
							dots.hideAndStop();
							load_fail.setText("点击加载更多");
						}
					}
					isNeedOnScroll = false;
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dots.stop();
	}
}
