package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 与 RadioGroup 相同，但其中的 RadioButton 可以放在任意层级的子布局中
 */
public class FlowRadioGroup extends LinearLayout {
	private OnCheckedChangeListener mListener;
	private int mCheckedId = View.NO_ID;
	private boolean mProtectFromCheckedChange;

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindRadioButtons(this);
	}

	private void bindRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			button.setOnCheckedChangeListener(mChildListener);
			if (button.isChecked()) {
				mCheckedId = button.getId();
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindRadioButtons(group.getChildAt(i));
			}
		}
	}

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (!isChecked || mProtectFromCheckedChange) {
				return;
			}
			// 只保留一个选中
			mProtectFromCheckedChange = true;
			View old = findViewById(mCheckedId);
			if (old instanceof RadioButton && old != buttonView) {
				((RadioButton) old).setChecked(false);
			}
			mProtectFromCheckedChange = false;
			mCheckedId = buttonView.getId();
			if (mListener != null) {
				mListener.onCheckedChanged(FlowRadioGroup.this, mCheckedId);
			}
		}
	};

	public interface OnCheckedChangeListener {
		void onCheckedChanged(FlowRadioGroup group, int checkedId);
	}
}
