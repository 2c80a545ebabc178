/*
 * Shows the user's earlier questions as a paged list with pull-to-refresh and load-more, both
 * driven by BaseRefreshActivity. Each refresh callback calls doNetWork, which sends a
 * "historyQuestions" request with the current page number, page size and stored user id. mHandler
 * parses the reply, adds the rows to the adapter and moves pageno forward. When the list reaches
 * the server's total, it calls loadOver.
 */
package com.dorlevel.bjshebao.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.mine.adapter.InteractionHistroyAdapter;
import com.dorlevel.bjshebao.mine.pojo.HistoryPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.BaseRefreshActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.PagePojo;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class InteractionHistroyActivity extends BaseRefreshActivity {

	@ViewInject(R.id.swipe_refresh)
	private SwipeRefreshLayout refresh;

	@ViewInject(R.id.ineraction_histroy_lv)
	ListView mListView;
	@ViewInject(R.id.tv_title)
	TextView title;
	private InteractionHistroyAdapter adapter;
	/**
	 * Next page to request. It starts at 0, pull-to-refresh sets it to 1, and each parsed reply
	 * sets it to the returned page number plus one.
	 */
	private int pageno;
	private int pagesize = 10;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When this returns null, the list and pageno stay unchanged. The handler never checks
			// msg.what.
			PagePojo pagePojo = SheBaoUtils.testingAndParse((BasePojo) msg.obj, InteractionHistroyActivity.this);
			if (pagePojo != null) {
				List<HistoryPojo> info = ToolsCommon.parseArray(pagePojo.getList(), HistoryPojo.class);
				if (info != null) {
					// Clearing happens only when pageno is still 1, meaning this reply answers a
					// refresh. That makes a reload replace the rows instead of appending them. The
					// check must come before pageno is overwritten below.
					if (pageno == 1) {
						adapter.list.clear();
					}
					adapter.list.addAll(info);
					// Example with pagesize 10 and count 23: replies for pages 1, 2 and 3 leave
					// 10, 20 and 23 rows, and pageno becomes 2, 3 and 4.
					pageno = pagePojo.getPageNo() + 1;
					// Once the row count reaches the server's total, loadOver is called. In the
					// example that happens at 23 rows.
					if (adapter.list.size() >= pagePojo.getCount()) {
						loadOver();
					}
					adapter.notifyDataSetChanged();
					loadComplete(FLAG_LOAD_SUCCESS);
					// A successful reply that leaves the list empty shows a "no data" toast.
					if (adapter.list.size() == 0) {
						ToolsCommon.showTShort(InteractionHistroyActivity.this, "暂无数据");
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_histroy);
		ViewUtils.inject(this);
		super.defaultInit(null);
		title.setText("我的提问");
		adapter = new InteractionHistroyAdapter(this);
		mListView.setAdapter(adapter);
		super.initRefresh(refresh, mListView);
		pageno = 0;
		super.firstLoad();
	}

	private void doNetWork() {
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.request.put("pageno", pageno);
		baseRequest.request.put("pagesize", pagesize);
		String userId = ShareData.getShareStringData(Const.SHARE_USER_ID);
		baseRequest.request.put("id", userId);
		// The what value is 1, but the handler treats every message the same way.
		new DoNetwork("historyQuestions", baseRequest, mHandler.obtainMessage(1)).execute();
	}

	/**
	 * 回退
	 * 
	 * @param v
	 */
	@OnClick(R.id.iv_back)
	void onClickBack(View v) {
		finish();
	}

	@Override
	public void pullToRefresh() {
		pageno = 1;
		doNetWork();
	}

	@Override
	public void upRightRefresh() {
		doNetWork();
	}

	@Override
	public int getSize() {
		// Reports the number of loaded rows to BaseRefreshActivity.
		return adapter.list.size();
	}

}
