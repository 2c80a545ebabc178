/*
 * Shows a searchable, pageable list of subject items from the "dissertation" endpoint and opens a
 * tapped item in CommonDetailActivity. doNetwork builds each request from the shared pageno,
 * pagesize and mKeyword fields. The reply arrives as a Message on mHandler, which merges that page
 * into the adapter's list and advances pageno. Pull-down refresh and each search-box edit reset
 * pageno to 1 before requesting, while pull-up reuses the pageno left by the last reply.
 */
package com.dorlevel.bjshebao.homepage.specialsubject;

import android.annotation.SuppressLint;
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

public class SpecialSubjectListActivity extends BaseRefreshActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.swipe_refresh)
	SwipeRefreshLayout refresh;

	@ViewInject(R.id.address_lv)
	ListView listView;

	@ViewInject(R.id.search_ly)
	RelativeLayout mSearchLy; // 用于显示查询的布局
	@ViewInject(R.id.tv_title)
	TextView title;

	@ViewInject(R.id.title2)
	TextView mTitle2;

	@ViewInject(R.id.search_et)
	EditText searchEt;

	private SpecialSubjectListAdapter mAdapter;

	/** 当前页 */
	private int pageno;
	/** 每页多少条 */
	private int pagesize = 10;
	private String types;
	private String mKeyword;

	/**
	 * Built while the activity is constructed, so it delivers on the main looper; the adapter list
	 * is cleared and extended only here, on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BasePojo mBassPojo = (BasePojo) msg.obj;
			// When testingAndParse returns null, nothing below runs: the list, pageno and refresh
			// state stay as they were.
			PagePojo mPagePojo = SheBaoUtils.testingAndParse(mBassPojo,
					SpecialSubjectListActivity.this);
			if (mPagePojo != null) {
				List<ListItemPojo> infoList = ToolsCommon.parseArray(
						mPagePojo.getList(), ListItemPojo.class);
				if (infoList != null) {
					// A page-1 reply, from a refresh or a new keyword, replaces the list; any
					// later page is appended.
					if (mPagePojo.getPageNo() == 1) {
						mAdapter.list.clear();
					}
					mAdapter.list.addAll(infoList);
					// The next request asks for the page after the one received, e.g. a reply for
					// page 2 sets pageno to 3.
					pageno = mPagePojo.getPageNo() + 1;
					// 上拉请求停止
					if (mAdapter.list.size() >= mPagePojo.getCount()) {
						// With count 23 and pagesize 10, the list reaches 23 rows after page 3, so
						// loadOver() runs then.
						loadOver();
					}
					mAdapter.notifyDataSetChanged();
					loadComplete(FLAG_LOAD_SUCCESS);
					// The empty toast fires only after a successful parse that leaves zero rows in
					// total.
					if (mAdapter.list.size() == 0) {
						ToolsCommon
								.showTShort(SpecialSubjectListActivity.this, "暂无数据");
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		ViewUtils.inject(this);
		super.initRefresh(refresh, listView);
		title.setText("社保专题");
		mTitle2.setText(types);
		super.firstLoad();
		mAdapter = new SpecialSubjectListAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every keystroke resets to page 1 and sends a new request, so the page-1 reply
				// replaces whatever list is shown.
				mKeyword = s.toString();
				pageno = 1;
				doNetwork();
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

	/** 加载数据 */
	private void doNetwork() {
		BaseRequest mBaseRequest = new BaseRequest();
		// An empty keyword leaves the parameter out of the request entirely.
		if (!TextUtils.isEmpty(mKeyword)) {
			mBaseRequest.request.put("keyword", mKeyword);
		}

		mBaseRequest.request.put("pageno", pageno);
		mBaseRequest.request.put("pagesize", pagesize);
		DoNetwork mDoNetwork = new DoNetwork("dissertation", mBaseRequest,
				mHandler.obtainMessage(1));
		mDoNetwork.execute();
	}

	@Override
	public void pullToRefresh() {
		pageno = 1;
		doNetwork();
	}

	@Override
	public void upRightRefresh() {
		// Pull-up sends pageno unchanged, which the handler has already set to the page after the
		// last reply.
		doNetwork();
	}

	@Override
	public int getSize() {
		// Reports the number of loaded rows to the base refresh class.
		return mAdapter.list.size();
	}

	@OnClick(R.id.rl_back)
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/* 跳转到详情界面 id传6，内容传 remarks，标题名称 Const.EXTRA_TITLE_NAME传 organizationName */
		// A tap on the list footer (position == list size) opens nothing.
		if (position >= mAdapter.list.size()) return;
		// The detail screen gets FLAG_SUBJECT as its id, this screen's title as "firsttitle", the
		// row's remarks as "content" and its organizationName as the title.
		ListItemPojo cpojo = mAdapter.list.get(position);
		Intent intent = new Intent(SpecialSubjectListActivity.this,
				CommonDetailActivity.class);
		intent.putExtra(Const.EXTRA_FUNCTION_NAME, "specialsubject");
		intent.putExtra(Const.EXTRA_ID, CommonDetailActivity.FLAG_SUBJECT);
        intent.putExtra("firsttitle", title.getText().toString());
		intent.putExtra("content", cpojo.getRemarks());
		intent.putExtra(Const.EXTRA_TITLE_NAME, cpojo.getOrganizationName());
		startActivity(intent);
	}
}
