package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开时子项淡入、收起时子项淡出的 ExpandableListView
 */
public class AnimatedExpandableListView extends ExpandableListView {
	private static final int DURATION = 300;

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(final int groupPos) {
		boolean expanded = expandGroup(groupPos);
		post(new Runnable() {
			@Override
			public void run() {
				for (View child : childViews(groupPos)) {
					child.setAlpha(0f);
					child.animate().alpha(1f).setDuration(DURATION);
				}
			}
		});
		return expanded;
	}

	public boolean collapseGroupWithAnimation(final int groupPos) {
		List<View> children = childViews(groupPos);
		if (children.isEmpty()) {
			return collapseGroup(groupPos);
		}
		for (final View child : children) {
			child.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					child.setAlpha(1f);
					collapseGroup(groupPos);
				}
			});
		}
		return true;
	}

	/** 当前显示的属于该组的子项 */
	private List<View> childViews(int groupPos) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
			if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
					&& getPackedPositionGroup(packed) == groupPos) {
				views.add(getChildAt(i));
			}
		}
		return views;
	}

	/**
	 * 配合 AnimatedExpandableListView 使用的适配器
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
	}
}
