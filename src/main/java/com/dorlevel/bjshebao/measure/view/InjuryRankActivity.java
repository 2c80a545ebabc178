/*
 * Shows a selectable list whose contents come from the server request named by the "action" extra,
 * with the "name" extra as title. onCreate sends an empty BaseRequest and shows a loading
 * indicator. The handler closes the indicator, parses info as a JSON array of IndustryItemPojo,
 * and hands it to the adapter. Tapping an entry returns it to the caller as the "info" extra with
 * RESULT_OK, then finishes.
 */
package com.dorlevel.bjshebao.measure.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.InjutyRankAdapter;
import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;
import com.dorlevel.net.DoMeasure1Network;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 伤残等级页面
 */
public class InjuryRankActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	// 伤残等级，也可表示护理依赖程度
	@ViewInject(R.id.rank_list)
	private ListView mListView;
	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	// 适配器
	private InjutyRankAdapter mAdapter;
	private String action;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SheBaoUtils.endLoding();
			int what = msg.what;
			BasePojo pojo;
			switch (what) {
			case 1:
				if (msg.obj != null) {
					pojo = (BasePojo) msg.obj;
					if (pojo.getErrorCode().equals("0")) {
						// 请求成功
						List<IndustryItemPojo> list = JSON.parseArray(
								pojo.getInfo(), IndustryItemPojo.class);
						// Replaces the adapter's list in place. notifyDataSetChanged then redraws
						// the ListView with the new entries.
						mAdapter.mList = list;
						mAdapter.notifyDataSetChanged();
					} else {
						// 请求失败
						ToolsCommon.showTShort(InjuryRankActivity.this,
								pojo.getErrorMsg());
					}
				} else {
					ToolsCommon.showTShort(InjuryRankActivity.this, "网络请求失败");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_injury_rank);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mAdapter = new InjutyRankAdapter(this);
		// 设置适配器
		mListView.setAdapter(mAdapter);
		action = getIntent().getStringExtra("action");
		String name = getIntent().getStringExtra("name");
		mTitle.setText(name);
		// 发送请求
		new DoMeasure1Network(action, new BaseRequest(), mHandler
				.obtainMessage(1)).execute();
		SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载数据",
				false);
		// 设置监听器
		mListView.setOnItemClickListener(this);
	}

	/**
	 * 点击返回回调函数
	 */
	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// position indexes mAdapter.mList, the same list the ListView shows. The chosen
		// IndustryItemPojo travels as a Serializable extra, and InjuryActivity reads it back with
		// getSerializableExtra.
		intent.putExtra("info", mAdapter.mList.get(position));
		setResult(RESULT_OK, intent);
		finish();

	}
}
