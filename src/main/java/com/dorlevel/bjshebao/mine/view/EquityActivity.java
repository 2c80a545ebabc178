package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的权益
 */
public class EquityActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equity);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("我的权益");
	}

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}
}
