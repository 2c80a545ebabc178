package com.dorlevel.bjshebao.measure.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.MeasureResultAdapter;
import com.dorlevel.bjshebao.measure.pojo.FiveDangerResultPojo;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.halfbit.pinnedsection.PinnedSectionListView;

/**
 * 五险补缴及滞纳金测算结果
 */
public class MeasureResultActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	@ViewInject(R.id.bar)
	private TextView mBar;
	@ViewInject(R.id.measure_result_list)
	private PinnedSectionListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measure_result);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("测算结果");
		mBar.setText(Const.HINT_INFO);
		FiveDangerResultPojo result = (FiveDangerResultPojo) getIntent().getSerializableExtra("result");
		mListView.setAdapter(new MeasureResultAdapter(this, result, getIntent().getStringExtra("info1"),
				getIntent().getStringExtra("info2"), getIntent().getStringExtra("info3")));
	}

	@OnClick(R.id.rl_back)
	public void onClick(View v) {
		finish();
	}
}
