/*
 * Shows a paged, searchable list of policy entries and opens a detail screen for the tapped one.
 * Every load goes through doNetWork, which posts pageno, pagesize and an optional keyword to the
 * "policyList" service. The reply arrives as message 1 on the handler, which appends the parsed
 * PolicyPojo rows to the adapter list. The refresh hooks from BaseRefreshActivity, the search icon
 * and each keystroke in the search box only set or keep pageno and call doNetWork, so pageno is
 * the state they share with the handler.
 */
package com.dorlevel.bjshebao.homepage.policy;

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
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/**
 * 政策法规列表
 */
public class PlicyListActivity extends BaseRefreshActivity {
	@ViewInject(R.id.swipe_refresh)
	private SwipeRefreshLayout refresh;
	@ViewInject(R.id.policy_lv_list)
	private ListView listView;

	@ViewInject(R.id.tv_title)
	private TextView title;

	private PlicyListAdapter adapter;
	/**
	 * Next page to ask for; the handler sets it to the reply's page number plus one, and page 1
	 * starts a fresh list.
	 */
	private int pageno;
	private int pagesize = 10;
	/**
	 * Current search text; when it is null or empty no keyword is sent, so the unfiltered list
	 * comes back.
	 */
	private String keyword;

	@ViewInject(R.id.search_et)
	private EditText searchEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plicy_list);
		ViewUtils.inject(this);
		title.setText("政策法规");
		super.initRefresh(refresh, listView);
		adapter = new PlicyListAdapter(this);
		listView.setAdapter(adapter);
		pageno = 0;
		super.firstLoad();
		// Each keystroke restarts at page 1 with the new text, so the reply replaces the list
		// instead of adding to it.
		searchEt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				keyword = s.toString();
				pageno = 1;
				doNetWork();
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@OnItemClick(R.id.policy_lv_list)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the list footer (position == list size) opens nothing.
		if (position >= adapter.list.size()) return;
		PolicyPojo pojo = adapter.list.get(position);
		Intent intent = new Intent(this,CommonDetailActivity.class);
		// The detail screen is told which policy to load by its id, and also receives the policy
		// title and this screen's title.
		intent.putExtra(Const.EXTRA_FUNCTION_NAME,"policyDetail");
		intent.putExtra(Const.EXTRA_ID, CommonDetailActivity.FLAG_POLICYDETAIL);
		intent.putExtra(Const.EXTRA_PARENT_ID,pojo.getId());
		intent.putExtra(Const.EXTRA_TITLE_NAME,pojo.getPolicyTitle());
		intent.putExtra("firsttitle",title.getText().toString());
		startActivity(intent);
	}

	@OnClick(R.id.search_iv)
	public void onClickSearch(View v) {
		pageno = 1;
		doNetWork();
	}

	private void doNetWork() {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.request.put("pageno", pageno);
		baseRequest.request.put("pagesize", pagesize);
		if (!TextUtils.isEmpty(keyword)) {
			baseRequest.request.put("keyword", keyword);
		}
		// The reply comes back through message 1 of the handler below.
		new DoNetwork("policyList", baseRequest, handler.obtainMessage(1))
				.execute();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PagePojo pagePojo = SheBaoUtils.testingAndParse(
					(BasePojo) msg.obj, PlicyListActivity.this);
			if (pagePojo != null) {
				List<PolicyPojo> pojoList = ToolsCommon.parseArray(
						pagePojo.getList(), PolicyPojo.class);
				if (pojoList != null) {
					// Page 1 replaces the rows; any later page is appended after them.
					if (pagePojo.getPageNo() == 1) {
						adapter.list.clear();
					}
					// Taken from the reply rather than counted locally, so the next load asks for
					// the page after the one actually received.
					pageno = pagePojo.getPageNo() + 1;
					adapter.list.addAll(pojoList);
					// Example with pagesize 10 and count 25: pages 1 and 2 bring the list to 10
					// and 20 rows, and page 3 brings it to 25, which reaches count and calls
					// loadOver.
					if (adapter.list.size() >= pagePojo.getCount()) {
						loadOver();
					}
					adapter.notifyDataSetChanged();
					loadComplete(FLAG_LOAD_SUCCESS);
					// The empty-result toast appears only after a parsed reply leaves no rows.
					if (adapter.list.size() == 0) {
						ToolsCommon.showTShort(PlicyListActivity.this, "暂无数据");
					}
				}
			}
		}
	};

	private void doOnFailure() {

		runOnUiThread(new Runnable() {

			public void run() {
				refreshComplete();
				loadComplete(FLAG_LOAD_FAIL);
			}
		});
	}

	@OnClick(R.id.rl_back)
	public void onClickBack(View v) {
		finish();
	}

	@Override
	public void pullToRefresh() {
		pageno = 1;
		doNetWork();
	}

	/**
	 * Keeps pageno as the handler left it, so this loads the next page.
	 */
	@Override
	public void upRightRefresh() {
		doNetWork();
	}

	/**
	 * Number of policy rows loaded so far.
	 */
	@Override
	public int getSize() {
		return adapter.list.size();
	}

}
