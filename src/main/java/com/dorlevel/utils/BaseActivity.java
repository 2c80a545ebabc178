/*
 * Base class for swipe-back activities that may also hold a pull-to-refresh layout. defaultInit
 * sets up the left-edge swipe-back gesture, connects the optional refresh layout to pullToRefresh
 * and plays the entry animation; finish plays the matching exit animation. Subclasses override
 * pullToRefresh to load data and call refreshComplete when they are done. firstLoad starts the
 * first load with the spinner already showing.
 */
package com.dorlevel.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dorlevel.bjshebao.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {

	/**
	 * Empty by default, so pulling down in an activity that doesn't override this shows the
	 * spinner but loads nothing.
	 */
	protected void pullToRefresh() {

	}

	private SwipeRefreshLayout swipRefresh;
	private SwipeBackLayout mSwipeBackLayout;

	protected void initRefresh(SwipeRefreshLayout Refresh) {
		swipRefresh = Refresh;
		swipRefresh.setColorSchemeResources(R.color.sebao_blue,
				R.color.sebao_blue, R.color.sebao_blue, R.color.sebao_blue);
		swipRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						pullToRefresh();
					}
				});
	}

	/**
	 * Does nothing until initRefresh has stored a layout. The spinner is turned on through post so
	 * it runs after layout, while the load starts at once.
	 */
	protected void firstLoad() {
		if (swipRefresh != null) {
			swipRefresh.post(new Runnable() {

				@Override
				public void run() {
					swipRefresh.setRefreshing(true);
				}
			});
			pullToRefresh();
		}
	}

	/**
	 * The 300 ms delay keeps the spinner visible briefly even when a load finishes immediately.
	 */
	protected void refreshComplete() {
		if (swipRefresh != null) {
			swipRefresh.postDelayed(new Runnable() {

				@Override
				public void run() {
					swipRefresh.setRefreshing(false);
				}
			}, 300);
		}
	}

	protected void initSwipeBack() {
		mSwipeBackLayout = getSwipeBackLayout();
		ChoiceMode(SwipeBackLayout.EDGE_LEFT);
		mSwipeBackLayout.setScrollThresHold(0.3f);
		mSwipeBackLayout.setScrimColor(getResources().getColor(
				com.ralvorio.R.color.transparent));
		mSwipeBackLayout.setEdgeSize(20);
	}

	/**
	 * Only the four listed edge constants are applied; any other value leaves the tracked edges as
	 * they were. initSwipeBack must have set mSwipeBackLayout before this runs.
	 */
	protected void ChoiceMode(int mode) {
		if (mode == SwipeBackLayout.EDGE_LEFT
				|| mode == SwipeBackLayout.EDGE_RIGHT
				|| mode == SwipeBackLayout.EDGE_BOTTOM
				|| mode == SwipeBackLayout.EDGE_ALL) {
			mSwipeBackLayout.setEdgeTrackingEnabled(mode);
		}
	}

	protected void defaultInit(SwipeRefreshLayout refresh) {
		initSwipeBack();
		if (refresh != null) {
			initRefresh(refresh);
		}
		overridePendingTransition(R.anim.set_in_in, 0);
	}

	public void scrollFinish() {
		scrollToFinishActivity();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.set_back_back);
	}
}
