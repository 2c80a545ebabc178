/*
 * Lists the knowledge categories fetched from "nousTypeList" and opens KnowledgeListActivity for
 * the tapped one. It reuses the address-list layout, so the search bar and second title are
 * hidden. Pull-to-refresh sends the request with an empty BaseRequest. The handler replaces the
 * whole adapter list with the result, and this screen has no paging.
 */
package com.dorlevel.bjshebao.homepage.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.PagePojo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/**
 * 社保常识
 */
public class KnowledgeTypeActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.swipe_refresh)
	SwipeRefreshLayout refresh;
	@ViewInject(R.id.address_lv)
	private ListView mList;
	private KnowledgeTypeAdapter mAdapter;
	@ViewInject(R.id.search_ly)
	RelativeLayout mSearchLy;
	@ViewInject(R.id.title2)
	TextView mTitle2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ViewUtils.inject(this);
		super.defaultInit(null);
		title.setText("社保常识");
		mAdapter = new KnowledgeTypeAdapter(this);
		mList.setAdapter(mAdapter);
		// This screen has no search, unlike KnowledgeListActivity, which shares the same layout.
		mSearchLy.setVisibility(View.GONE);
		mTitle2.setVisibility(View.GONE);
		super.defaultInit(refresh);
		super.firstLoad();
	}

	@Override
	protected void pullToRefresh() {
		// The reply arrives on handler with what set to 1.
		super.pullToRefresh();
        new DoNetwork("nousTypeList", new BaseRequest(), handler.obtainMessage(1))
                .execute();
	}

	@OnItemClick(R.id.address_lv)
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		Intent intent = new Intent(this,
				KnowledgeListActivity.class);
		// The category object itself is passed as the "info" extra, and KnowledgeListActivity
		// reads its label and value from it.
		intent.putExtra("info", mAdapter.list.get(position));
		startActivity(intent);
	}

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// This is called before any check, so the refresh state ends on failure as well as on
			// success.
			refreshComplete();
			switch (what) {
			case 1:// 获取常识分类列表
				// A null object is treated as a failed request.
				if (msg.obj == null) {// 获取列表失败
					ToolsCommon.showTShort(KnowledgeTypeActivity.this,
							"网络请求失败");
					return;
				}
				BasePojo basePojo = (BasePojo) msg.obj;
				// Error code "0" marks success. Any other code shows the server's message and
				// leaves the list as it was.
				if (basePojo.getErrorCode().equals("0")) {
					PagePojo mPagePojo = ToolsCommon.parseObject(
							basePojo.getInfo(), PagePojo.class);
					List<KnowledgeTypePojo> list = JSON.parseArray(
							mPagePojo.getList(), KnowledgeTypePojo.class);
					// The list is replaced rather than appended, because the whole category list
					// comes in one response.
					mAdapter.list = list;
					mAdapter.notifyDataSetChanged();
				} else {
					ToolsCommon.showTShort(KnowledgeTypeActivity.this,basePojo.getErrorMsg());
				}
				break;
			default:
				break;
			}
		};
	};
}
