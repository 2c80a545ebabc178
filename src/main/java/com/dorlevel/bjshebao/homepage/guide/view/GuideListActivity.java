/*
 * Pages through guide categories from the "businessClassList" service, optionally under a parent
 * id and filtered by a typed keyword. doNetWork builds each request from the shared parentId,
 * keyword and pageno fields. The text watcher and the refresh callbacks set these fields before
 * calling it. The handler parses the reply, clears the adapter on page 1, appends the rows and
 * moves pageno forward. It stops further loading once the list holds the server's total count. A
 * tapped row opens either another level of this screen or GuideMainActivity.
 */
package com.dorlevel.bjshebao.homepage.guide.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.guide.adapter.AdapterGuideList;
import com.dorlevel.bjshebao.homepage.guide.pojo.PojoGuideList;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.PagePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 
 * description:第一级的指南搜索列表
 * 
 */
public class GuideListActivity extends BaseRefreshActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.swipe_refresh)
	SwipeRefreshLayout refresh;
	@ViewInject(R.id.address_lv)
	ListView listView;
	private AdapterGuideList adapter;
	/**
	 * The next page to request. The handler sets it from the reply's page number plus one.
	 */
	private int pageno;
	private int pagesize = 10;
	private String parentId;

	// 顶部的框架
	@ViewInject(R.id.search_ly)
	View mSearchView;
	@ViewInject(R.id.title2)
	TextView mTitle2;

	@ViewInject(R.id.search_et)
	EditText searchEt;
	@ViewInject(R.id.tv_title)
	TextView title;
	private String keyword;

	/**
	 * Handles the reply that doNetWork posts as message 1. testingAndParse returns null on a bad
	 * reply, and then nothing changes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			PagePojo pagePojo = SheBaoUtils.testingAndParse(
					(BasePojo) msg.obj, GuideListActivity.this);
			if (pagePojo != null) {
				List<PojoGuideList> allList = ToolsCommon.parseArray(
						pagePojo.getList(), PojoGuideList.class);
				if (allList != null) {
					pageno = pagePojo.getPageNo();
					// Page 1 marks a fresh search or a refresh, so the old rows go first.
					if (pageno == 1) {
						adapter.list.clear();
					}
					adapter.list.addAll(allList);
					pageno++;
					loadComplete(FLAG_LOAD_SUCCESS);
					// For example, with a count of 25 and a page size of 10, page 1 leaves 10 rows
					// and pageno 2. After page 3 there are 25 rows, and loadOver ends paging.
					if (adapter.list.size() >= pagePojo.getCount()) {
						loadOver();
					}
					adapter.notifyDataSetChanged();
					// The empty toast shows only after a reply that leaves no rows.
					if (adapter.list.size() == 0)
						ToolsCommon.showTShort(GuideListActivity.this, "暂无数据");
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ViewUtils.inject(this);
		initView();

		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change restarts at page 1 with the new keyword, so each keystroke
				// sends a request.
				keyword = s.toString();
				pageno = 1;
				doNetWork();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	void initView() {
		adapter = new AdapterGuideList(this);
		initRefresh(refresh, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Without a parent id this is the top level. The search bar is then hidden below.
		parentId = getIntent().getStringExtra(Const.EXTRA_PARENT_ID);
		String titleStr = getIntent().getStringExtra(Const.EXTRA_TITLE_NAME);
		if (!TextUtils.isEmpty(titleStr)) {
			mTitle2.setText(titleStr);
		} else {
			mTitle2.setVisibility(View.GONE);
		}
		title.setText("办事指南");
		firstLoad();
		if (TextUtils.isEmpty(parentId)) {
			mSearchView.setVisibility(View.GONE);
		}
	}

	private void doNetWork() {
		BaseRequest baseRequest = new BaseRequest();
		if (!TextUtils.isEmpty(parentId)) {
			// parentid and keyword are left out when empty, so the server sees no filter.
			baseRequest.request.put("parentid", parentId);
		}
		if (!TextUtils.isEmpty(keyword)) {
			baseRequest.request.put("keyword", keyword);
		}
		baseRequest.request.put("pageno", pageno);
		baseRequest.request.put("pagesize", pagesize);
		new DoNetwork("businessClassList", baseRequest,
				handler.obtainMessage(1)).execute();
	}

	@OnClick(R.id.rl_back)
	void clickBack(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the list footer (position == list size) opens nothing.
		if (position >= adapter.list.size()) return;
		PojoGuideList pojo = adapter.list.get(position);
		Intent intent = new Intent();
		intent.putExtra(Const.EXTRA_PARENT_ID, pojo.getId());
		intent.putExtra(Const.EXTRA_TITLE_NAME, pojo.getTitle());
		// Passes this screen's header text on. GuideMainActivity shows it as its title.
		intent.putExtra("firsttitle", title.getText().toString());
		// The string "false" opens another list level under this id, and any other value opens the
		// detail tabs.
		if (pojo.getIsChildren().equals("false")) {
			intent.setClass(this, GuideListActivity.class);
		} else {
			intent.setClass(this, GuideMainActivity.class);
		}
		startActivity(intent);

	}

	@Override
	public void upRightRefresh() {
		// Keeps pageno, so this asks for the next page.
		doNetWork();
	}

	@Override
	public void pullToRefresh() {
		// Resets to page 1, so the handler clears the list before adding the reply.
		pageno = 1;
		doNetWork();
	}

	@Override
	public int getSize() {
		// Tells the base class how many rows are loaded.
		return adapter.list.size();
	}

}
