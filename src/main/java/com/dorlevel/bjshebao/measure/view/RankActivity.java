package com.dorlevel.bjshebao.measure.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.InjutyRankAdapter;
import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;

/**
 * 选择一项：标题为 name，选项为 list，选中的一项以 info 返回
 */
public class RankActivity extends BaseActivity {
	@ViewInject(R.id.rank_list)
	private ListView mListView;
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	private InjutyRankAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_injury_rank);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText(getIntent().getStringExtra("name"));
		mAdapter = new InjutyRankAdapter(this);
		mAdapter.mList = (ArrayList<IndustryItemPojo>) getIntent().getSerializableExtra("list");
		mListView.setAdapter(mAdapter);
	}

	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		finish();
	}

	@OnItemClick(R.id.rank_list)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("info", mAdapter.mList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
