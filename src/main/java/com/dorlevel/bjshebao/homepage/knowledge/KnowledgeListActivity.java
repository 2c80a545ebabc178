/*
 * Shows one knowledge category's articles as a paged, searchable list and opens the tapped article
 * in the shared detail screen. The category arrives as the "info" extra: its label fills the
 * second title, and its value is sent with every "nousList" request. Typing in the search box,
 * pull-to-refresh and loading more all go through doNetWork. The handler merges each returned page
 * into the adapter and advances pageno from the page number the server sends back.
 */
package com.dorlevel.bjshebao.homepage.knowledge;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.CommonDetailActivity;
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
 * 社保常识（搜索列表）
 */
public class KnowledgeListActivity extends BaseRefreshActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.swipe_refresh)
	private SwipeRefreshLayout refresh;
	@ViewInject(R.id.address_lv)
	private ListView listView;
	private AdapterKnowledgeList adapter;
	/**
	 * Search text. It stays null until the user types, and a null or empty value means no keyword
	 * filter is sent.
	 */
	private String mKeyword;
	@ViewInject(R.id.search_et)
	EditText searchEt;
	@ViewInject(R.id.search_ly)
	RelativeLayout mSearchLy;
	@ViewInject(R.id.title2)
	TextView mTitle2;
	private KnowledgeTypePojo mInfo;
	/**
	 * Next page to request. It is reset to 1 for a new search or refresh; otherwise the handler
	 * sets it to the last returned page plus one.
	 */
	private int pageno;
	private int pagesize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ViewUtils.inject(this);
		super.initRefresh(refresh, listView);
		// This extra must be present, because its label and value are read below;
		// KnowledgeTypeActivity supplies it when a category is tapped.
		mInfo = (KnowledgeTypePojo) getIntent().getSerializableExtra("info");
		title.setText("社保常识");
		mTitle2.setText(mInfo.getLabel());
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every text change restarts from page 1, so the response replaces the list
				// instead of appending to it.
				mKeyword = s.toString();
				pageno =1;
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
		adapter = new AdapterKnowledgeList(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		super.firstLoad();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the list footer (position == list size) opens nothing.
		if (position >= adapter.list.size()) return;
		KnowledgePojo pojo = adapter.list.get(position);
		Intent intentDetail = new Intent(KnowledgeListActivity.this, CommonDetailActivity.class);
		intentDetail.putExtra(Const.EXTRA_FUNCTION_NAME, "nousDetail");
		intentDetail.putExtra(Const.EXTRA_ID, CommonDetailActivity.FLAG_KNOWLEGE);
		intentDetail.putExtra(Const.EXTRA_PARENT_ID,pojo.getId());
		intentDetail.putExtra("firsttitle",title.getText().toString());
		intentDetail.putExtra(Const.EXTRA_TITLE_NAME,pojo.getNousTitle());
		startActivity(intentDetail);
	}

	/**
	 * Builds the request from the current keyword, page and category; the reply comes back on
	 * hanlder as message 1.
	 */
	private void doNetWork() {
		BaseRequest base = new BaseRequest();
		if (!TextUtils.isEmpty(mKeyword)) {
			base.request.put("keyword", mKeyword);
		}
		base.request.put("pageno", pageno);
		base.request.put("pagesize", pagesize);
		base.request.put("value", mInfo.getValue());
        new DoNetwork("nousList", base, hanlder.obtainMessage(1))
                .execute();
	}

	@OnClick(R.id.rl_back)
	void clickBack(View v) {
		finish();
	}

	@Override
	public void pullToRefresh() {
		pageno = 1;
		doNetWork();
	}

	@Override
	public void upRightRefresh() {
		// Loads the next page, using pageno as the last response left it.
		doNetWork();
	}
	@Override
	public int getSize() {
		return adapter.list.size();
	}
	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A null result means the response was unusable, so nothing in the list changes.
			PagePojo pagePojo = SheBaoUtils.testingAndParse((BasePojo)msg.obj, KnowledgeListActivity.this);
			if (pagePojo == null) {
				return;
			}
			List<KnowledgePojo> info = ToolsCommon.parseArray(
					pagePojo.getList(), KnowledgePojo.class);
			if (info == null) {
				return;
			}
			// A page-1 reply replaces the list, and any later page is appended.
			if (pagePojo.getPageNo() == 1) {
				adapter.list.clear();
			}
			adapter.list.addAll(info);
			pageno = pagePojo.getPageNo()+1;
			// Example with count 23 and pagesize 10: pages 1, 2 and 3 bring the list to 10, 20 and
			// 23 items. Only after page 3 does the size reach the count, so loadOver then stops
			// further paging.
			if (adapter.list.size() >= pagePojo.getCount()) {
				loadOver();
			}
			adapter.notifyDataSetChanged();
			loadComplete(FLAG_LOAD_SUCCESS);
			if (adapter.list.size() == 0) {
				ToolsCommon.showTShort(KnowledgeListActivity.this, "暂无数据");
				return;
			}
		};
	};
}
