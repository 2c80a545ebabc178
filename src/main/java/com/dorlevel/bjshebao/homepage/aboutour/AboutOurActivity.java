/*
 * Shows the server's paged "about us" entries in a pull-to-refresh list and opens a detail screen
 * for the tapped entry. The pullToRefresh and upRightRefresh overrides both call doNetWork, which
 * sends an "aboutList" request with pageno and pagesize. The reply comes back to mHandler as
 * message 1, which fills the adapter and reports the outcome through the base class's
 * refreshComplete, loadComplete and loadOver. The pageno field is the state these steps share: a
 * pull sets it to 1 so the list is replaced, and each successful reply moves it to the page after
 * the one the server returned.
 */
package com.dorlevel.bjshebao.homepage.aboutour;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 关于我们的页面
 */
public class AboutOurActivity extends BaseRefreshActivity implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.about_our_lv)
	private ListView mListView;
	
	@ViewInject(R.id.swipe_refresh)
	private SwipeRefreshLayout refresh;
	
	@ViewInject(R.id.tv_title)
	TextView title;
	
	private String keyword;

	/**
	 * Next page to request. It starts at 0, pullToRefresh forces it to 1, and each successful
	 * reply sets it to the server's page number plus one.
	 */
	private int pageno;
	private int pagesize = 10;

	private AboutOurAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_our);
		ViewUtils.inject(this);
		title.setText("关于我们");
		
		pageno = 0;
		
		mAdapter = new AboutOurAdapter(this);
		
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		super.initRefresh(refresh, mListView);
		super.firstLoad();
	}

	private void doNetWork() {
		BaseRequest baseRequest=new BaseRequest();
		baseRequest.request.put("pageno", pageno);
		baseRequest.request.put("pagesize", pagesize);
		// mHandler acts only on what 1, and it treats a null obj on that message as a failed
		// network request.
		new DoNetwork("aboutList", baseRequest, mHandler.obtainMessage(1)).execute();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Ends the refresh indicator for every message before the result is examined, so it
			// stops on errors too.
			refreshComplete();
			switch (what) {
				case 1:
					if(msg.obj!=null){
						BasePojo pojo= (BasePojo) msg.obj;
						// An error code of "0" marks success; any other code shows the server's
						// message and reports a failed load.
						if(pojo.getErrorCode().equals("0")){
							if(pojo.getErrorCode().equals("0")){
								// The info payload is a page object, and its list field is parsed
								// again into entries.
								PagePojo pagePojo = ToolsCommon.parseObject(pojo.getInfo(), PagePojo.class);
								List<AboutOurPojo> info = ToolsCommon.parseArray(pagePojo.getList(), AboutOurPojo.class);
								if(info != null){
									// Page 1 means a fresh pull, so old rows are dropped before
									// this page is appended.
									if (pageno == 1) {
										mAdapter.list.clear();
									}
									mAdapter.list.addAll(info);
									// Example: the server returns page 2 of a 25-item set and the
									// list now holds 20, so pageno becomes 3 and paging continues.
									// Once page 3 brings the list to 25, size reaches count and
									// loadOver stops further paging.
									pageno = pagePojo.getPageNo() + 1;
									if (mAdapter.list.size() >= pagePojo.getCount()) {
										loadOver();
									}
									mAdapter.notifyDataSetChanged();
									loadComplete(FLAG_LOAD_SUCCESS);
									// A size of zero here means no entries have been loaded at
									// all.
									if (mAdapter.list.size() == 0) {
										ToolsCommon.showTShort(AboutOurActivity.this, "暂无数据");
									}
								}
							}else{
								ToolsCommon.showTShort(AboutOurActivity.this, pojo.getErrorMsg());
								loadComplete(FLAG_LOAD_FAIL);
							}
						}else{
							ToolsCommon.showTShort(AboutOurActivity.this, pojo.getErrorMsg());
							loadComplete(FLAG_LOAD_FAIL);
						}
					}else{
						ToolsCommon.showTShort(AboutOurActivity.this, "网络请求失败");
						loadComplete(FLAG_LOAD_FAIL);
					}
					break;
					
				default:
					break;
			}
		}
	};
	
	
	@OnClick(R.id.rl_back)
	void onClickBack(View v){
		finish();
	}



	@Override
	public void pullToRefresh() {
		// Resets to the first page so the reply replaces the list instead of appending to it.
		pageno=1;
		doNetWork();
	}
	
	@Override
	public void upRightRefresh() {
		doNetWork();
	}

	@Override
	public int getSize() {
		return mAdapter.list.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the list footer (position == list size) opens nothing.
		if (position >= mAdapter.list.size()) return;
		AboutOurPojo pojo = mAdapter.list.get(position);
		
		// The detail screen receives the "aboutDetail" function name, the about-us flag, the
		// tapped entry's id as parent id, and the fixed title.
		Intent intent=new Intent(this, CommonDetailActivity.class);
		intent.putExtra(Const.EXTRA_FUNCTION_NAME, "aboutDetail");
		intent.putExtra(Const.EXTRA_ID, CommonDetailActivity.FLAG_ABOUT_OUR);
		intent.putExtra(Const.EXTRA_PARENT_ID, pojo.getId());
		intent.putExtra(Const.EXTRA_TITLE_NAME, "关于我们");
		startActivity(intent);
	}
}
