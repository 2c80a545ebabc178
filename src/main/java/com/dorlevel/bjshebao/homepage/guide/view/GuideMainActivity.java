/*
 * Shows the detail tabs for one guide item. It fetches the item's Info from "foreignList" by the
 * business id passed in. The reply is stored in the info field for GetInfo.info() and also
 * broadcast locally. Tab fragments already created update from the broadcast, and those created
 * later read info() directly. A loading dialog opens in onCreate and closes when the handler gets
 * the reply.
 */
package com.dorlevel.bjshebao.homepage.guide.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.guide.adapter.GuideMainAdapter;
import com.dorlevel.bjshebao.homepage.guide.java.GetInfo;
import com.dorlevel.bjshebao.homepage.guide.pojo.Info;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * name:指南的第二级
 * 
 */
public class GuideMainActivity extends BaseActivity implements GetInfo {
	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.tabs)
	private PagerSlidingTabStrip tabs;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.title2)
	private TextView title2;
	
	private GuideMainAdapter adapter;
	private String parentId;
	/**
	 * Null until a successful reply is parsed, and unchanged by failed replies.
	 */
	private Info info;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The dialog opened in onCreate closes whatever the outcome.
				SheBaoUtils.endLoding();
				if (msg.obj != null) {
					BasePojo basePojo = (BasePojo) msg.obj;
					// Error code "0" means success. Any other code shows the server's error
					// message instead.
					if (basePojo.getErrorCode().equals("0")) {
						info = ToolsCommon.parseObject(basePojo.getInfo(),
								Info.class);
						if (info != null) {
							// The action must match the filter of the three tabs, which listen
							// through LocalBroadcastManager.
							Intent itn = new Intent("com.dorlevel.guide");
							itn.putExtra("info", info);
							LocalBroadcastManager.getInstance(GuideMainActivity.this).sendBroadcast(itn);
						}
					} else {
						ToolsCommon.showTShort(GuideMainActivity.this,
								basePojo.getErrorMsg());
					}
				} else {
					// A null result object is treated as a network failure.
					ToolsCommon.showTShort(GuideMainActivity.this, "网络请求失败");
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);
		ViewUtils.inject(this);
		adapter = new GuideMainAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);
		String firstTitle = getIntent().getStringExtra("firsttitle");
		String secondTitle = getIntent().getStringExtra(Const.EXTRA_TITLE_NAME);
		title.setText(firstTitle);
		title2.setText(secondTitle);
		super.defaultInit(null);
		// Keeps up to two pages on each side of the current one alive, so their receivers stay
		// registered for the broadcast.
		pager.setOffscreenPageLimit(2);
		parentId = getIntent().getStringExtra(Const.EXTRA_PARENT_ID);
		SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中",
				false);
		netWork();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void netWork() {
		BaseRequest br = new BaseRequest();
		// The parent id from the list screen is sent as business_id.
		br.request.put("business_id", parentId);
		new DoNetwork("foreignList", br, handler.obtainMessage(1)).execute();
	}

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}

	@Override
	public Info info() {
		return info;
	}
}
