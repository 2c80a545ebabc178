package com.dorlevel.bjshebao.mine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.dorlevel.bjshebao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 对回答评分，评分以 number 返回
 */
public class InteractionDialogActivity extends Activity {
	@ViewInject(R.id.ratingBar)
	private RatingBar mRatingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_dialog);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.interaction_dialog_btn)
	public void onClickSubmit(View v) {
		Intent intent = new Intent();
		intent.putExtra("number", (int) mRatingBar.getRating());
		setResult(RESULT_OK, intent);
		finish();
	}
}
